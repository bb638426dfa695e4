/*
 * Actions ItemsViewModel.onEvent handles: loading items or categories, narrowing the list by
 * search text or category, flipping an item's stock status, and deleting an item.
 */
package com.lorbero.orders.presentation.items

import com.lorbero.orders.domain.model.Item

sealed class ItemsEvent {
    object LoadItems : ItemsEvent()
    object LoadCategories : ItemsEvent()
    data class SearchItems(val query: String) : ItemsEvent()
    /** A null id clears the category filter. */
    data class FilterByCategory(val categoryId: Int?) : ItemsEvent()
    data class ToggleItemStatus(val item: Item) : ItemsEvent()
    data class DeleteItem(val item: Item) : ItemsEvent()
}
