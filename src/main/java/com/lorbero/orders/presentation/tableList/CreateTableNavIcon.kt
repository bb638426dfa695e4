/*
 * Shows a back-arrow icon button that calls onNavigateBack when clicked.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class CreateTableNavIcon(val onNavigateBack: () -> Unit) {

    @Composable
    operator fun invoke() {
        IconButton(onClick = onNavigateBack) {
            // The arrow is auto-mirrored, so it flips in right-to-left layouts; the null
            // contentDescription gives it no accessibility label.
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
