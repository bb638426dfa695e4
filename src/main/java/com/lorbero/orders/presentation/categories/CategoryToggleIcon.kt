/*
 * Draws the 18 dp icon for a category's visibility toggle, choosing the image, accessibility label
 * and tint from whether the category is currently active.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lorbero.orders.domain.model.Category

/**
 * Toggle button icon for category.
 */
@Composable
internal fun CategoryToggleIcon(category: Category) {
    // The icon shows the action a tap would take, not the current state: an active category gets
    // the crossed-out eye and the label Deactivate.
    Icon(
        imageVector = if (category.isActive) Icons.Default.VisibilityOff else Icons.Default.Visibility,
        contentDescription = if (category.isActive) "Deactivate" else "Activate",
        modifier = Modifier.size(18.dp),
        tint = if (category.isActive) {
            // Error tint marks that the action hides an active category.
            MaterialTheme.colorScheme.error
        } else {
            MaterialTheme.colorScheme.primary
        }
    )
}
