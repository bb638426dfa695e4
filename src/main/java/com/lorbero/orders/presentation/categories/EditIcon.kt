/*
 * Draws the Material filled pencil glyph at 18 dp, tinted with the theme's onSurfaceVariant
 * colour.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Edit icon composable
 */
@Composable
fun EditIcon() {
    // The onSurfaceVariant tint is a quieter colour than DeleteIcon's error tint, while the 18 dp
    // size is shared with it.
    Icon(
        Icons.Default.Edit,
        contentDescription = "Edit",
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
