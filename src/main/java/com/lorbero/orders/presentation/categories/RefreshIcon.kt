/*
 * Draws the Material refresh arrow at Icon's default size, tinted with onSurface, the same styling
 * as BackIcon.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Refresh icon composable
 */
@Composable
fun RefreshIcon() {
    // The tint is read from the current MaterialTheme, so it follows whichever colour scheme is
    // active.
    Icon(
        Icons.Default.Refresh,
        contentDescription = "Refresh",
        tint = MaterialTheme.colorScheme.onSurface
    )
}
