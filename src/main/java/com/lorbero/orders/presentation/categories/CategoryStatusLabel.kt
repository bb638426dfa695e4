/*
 * Shows a small text label for a category's active state, pairing the localized active or inactive
 * string with a matching color.
 */
package com.lorbero.orders.presentation.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lorbero.orders.R
import com.lorbero.orders.domain.model.Category

/**
 * Status label composable for category.
 */
@Composable
internal fun CategoryStatusLabel(category: Category) {
    // Text and color both branch on isActive alone, so they always agree.
    Text(
        text = if (category.isActive) stringResource(R.string.active) else stringResource(R.string.inactive),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = if (category.isActive) {
            // Active text uses the color meant for content on a primary container.
            MaterialTheme.colorScheme.onPrimaryContainer
        } else {
            // Inactive text uses the error-container content color to mark the category as off.
            MaterialTheme.colorScheme.onErrorContainer
        },
        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium)
    )
}
