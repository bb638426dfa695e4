/*
 * Draws a back arrow as an icon button that calls onNavigateBack when tapped.
 */
package com.lorbero.orders.presentation.orders

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class OrdersScreenBackButton(
    private val onNavigateBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onNavigateBack) {
            // The string "Back" is the icon's content description for accessibility services.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
        }
    }
}
