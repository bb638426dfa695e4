/*
 * Draws one tag, picked from a list by its index, as a compact chip on a rounded Surface in the
 * primary container color, for use inside a lazy list item.
 */
package com.lorbero.orders.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.lorbero.orders.data.model.TagsItem

/**
 * Content for modern order item card items, shown in a Surface
 */
private class ModernOrderItemCardItemContent(
    private val items: List<TagsItem>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
            // An index outside items makes this throw, so callers must pass a valid position in
            // the list.
            val item = items[index]
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.primaryContainer
            ) {
                CompactTagChipOrder(item)
            }
        }
}
