package com.lorbero.orders.presentation.items

import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Item

/**
 * filteredItems is items narrowed by searchQuery and selectedCategoryId; a null category shows all.
 */
data class ItemsState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val items: List<Item> = emptyList(),
    val filteredItems: List<Item> = emptyList(),
    val searchQuery: String = "",
    val categories: List<Category> = emptyList(),
    val selectedCategoryId: Int? = null,
)
