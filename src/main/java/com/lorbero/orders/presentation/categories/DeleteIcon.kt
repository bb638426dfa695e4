/*
 * Draws the Material filled trash glyph at a reduced 18 dp, tinted with the theme's error colour.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Delete icon composable
 */
@Composable
fun DeleteIcon() {
    // The 18 dp size matches EditIcon, so the two render at the same size, smaller than AddIcon's
    // 24 dp.
    Icon(
        Icons.Default.Delete,
        contentDescription = "Delete",
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.error
    )
}
