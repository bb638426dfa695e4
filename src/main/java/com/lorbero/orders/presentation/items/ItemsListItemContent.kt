/*
 * Renders one lazy-list row: fetches the item at the index and passes it to ItemListCard, wrapping
 * each callback so the parent receives that Item.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorbero.orders.domain.model.Item

class ItemsListItemContent(private val items: List<Item>, private val onItemClick: (Item) -> Unit, private val onEditItem: (Item) -> Unit, private val onDeleteItem: (Item) -> Unit, private val onToggleStatus: (Item) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must come from a list sized to items; anything outside 0 until items.size
        // throws.
        val item = items[index]
        
        // Card for each item
        ItemListCard(
            item = item,
            onItemClick = { onItemClick(item) },
            onEdit = { onEditItem(item) },
            onDelete = { onDeleteItem(item) },
            onToggleStatus = { onToggleStatus(item) }
        )
    }
}
