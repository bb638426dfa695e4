/*
 * Draws the Material filled plus glyph at a fixed 24 dp, tinted with the theme's onPrimary colour
 * for use on a primary-coloured surface.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Add icon composable for adding new categories
 */
@Composable
fun AddIcon() {
    // The content description is the label screen readers announce for this icon.
    Icon(
        Icons.Default.Add,
        contentDescription = "Add Category",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
