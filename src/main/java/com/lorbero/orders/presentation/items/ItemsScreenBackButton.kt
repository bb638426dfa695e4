/*
 * Draws a back-arrow icon button that calls the supplied navigation callback when tapped.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class ItemsScreenBackButton(private val onNavigateBack: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onNavigateBack) {
            // The AutoMirrored arrow flips to point the other way in right-to-left layouts, and
            // the tint follows the theme's onSurface color.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
