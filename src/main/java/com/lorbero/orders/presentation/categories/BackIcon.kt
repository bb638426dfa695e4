/*
 * Draws the Material back arrow tinted with the theme's onSurface colour, without any size
 * modifier.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Back arrow icon composable
 */
@Composable
fun BackIcon() {
    // Since no modifier is passed, Icon's own default size applies here.
    Icon(
        Icons.Default.ArrowBack,
        contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onSurface
    )
}
