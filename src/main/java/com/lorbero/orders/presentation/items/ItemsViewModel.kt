/*
 * Holds the items screen state and turns each ItemsEvent into work on the view model's scope.
 * Loading, updating and deleting go through use cases whose flows emit Loading, Success or Error.
 * Each result is written back as a copy of the single state value. A successful update or delete
 * triggers a full reload, and every successful reload re-runs the filter with the stored query and
 * category, so filteredItems follows items.
 */
package com.lorbero.orders.presentation.items

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase
import com.lorbero.orders.domain.usecase.item.DeleteItemUseCase
import com.lorbero.orders.domain.usecase.item.GetItemsUseCase
import com.lorbero.orders.domain.usecase.item.UpdateItemUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ItemsViewModel @Inject constructor(
    private val getItemsUseCase: GetItemsUseCase,
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val deleteItemUseCase: DeleteItemUseCase,
    private val updateItemUseCase: UpdateItemUseCase
) : ViewModel() {

    /**
     * Only this class writes the state; the screen sees it through the read-only state below.
     */
    private val _state = MutableStateFlow(ItemsState())
    val state: StateFlow<ItemsState> = _state.asStateFlow()

    /**
     * SearchItems changes only the query and FilterByCategory only the category. The other value
     * is taken from the current state by applyFilter's defaults.
     */
    fun onEvent(event: ItemsEvent) {
        when (event) {
            is ItemsEvent.LoadItems -> loadItems()
            is ItemsEvent.LoadCategories -> loadCategories()
            is ItemsEvent.SearchItems -> applyFilter(query = event.query)
            is ItemsEvent.FilterByCategory -> applyFilter(categoryId = event.categoryId)
            is ItemsEvent.ToggleItemStatus -> toggleItemStatus(event.item)
            is ItemsEvent.DeleteItem -> deleteItem(event.item)
        }
    }

    private fun loadItems() {
        viewModelScope.launch {
            // Each call starts a new collection. Loading raises isLoading and clears any old
            // error, while Error keeps the previous items and filteredItems.
            getItemsUseCase().collect { resource ->
                when (resource) {
                    is Resource.Loading -> _state.value = _state.value.copy(isLoading = true, error = null)
                    is Resource.Success -> {
                        _state.value = _state.value.copy(isLoading = false, items = resource.data, error = null)
                        // Runs after items is stored so the filter reads the new list. Without it
                        // filteredItems would still show the previous load.
                        applyFilter()
                    }
                    is Resource.Error -> _state.value = _state.value.copy(isLoading = false, error = resource.message)
                }
            }
        }
    }

    private fun loadCategories() {
        viewModelScope.launch {
            getCategoriesUseCase().collect { resource ->
                if (resource is Resource.Success) {
                    // Loading and Error results are ignored, so categories keep their last value,
                    // which is empty until a load succeeds.
                    _state.value = _state.value.copy(categories = resource.data)
                }
            }
        }
    }

    /**
     * Keeps the items whose name contains the query (ignoring case) and whose category matches.
     */
    private fun applyFilter(
        query: String = _state.value.searchQuery,
        categoryId: Int? = _state.value.selectedCategoryId
    ) {
        // Example: with items Tea, Iced Tea and Coffee, query "tea" and category null, Tea and
        // Iced Tea are kept. A blank query matches every name.
        val filtered = _state.value.items.filter { item ->
            (categoryId == null || item.categoryId == categoryId) &&
                (query.isBlank() || item.name.contains(query, ignoreCase = true))
        }
        // Stores the query and category used, so later reloads and events filter the same way.
        _state.value = _state.value.copy(searchQuery = query, selectedCategoryId = categoryId, filteredItems = filtered)
    }

    private fun toggleItemStatus(item: Item) {
        viewModelScope.launch {
            // Only an item whose inStock is false becomes true; true or null becomes false. This
            // matches the switch, which shows null as in stock.
            updateItemUseCase(item.copy(inStock = item.inStock == false)).collect { resource ->
                when (resource) {
                    is Resource.Success -> loadItems()
                    is Resource.Error -> _state.value = _state.value.copy(error = resource.message)
                    is Resource.Loading -> {}
                }
            }
        }
    }

    private fun deleteItem(item: Item) {
        viewModelScope.launch {
            // Deletes by id. On success the whole list reloads, and Loading results are ignored.
            deleteItemUseCase(item.id).collect { resource ->
                when (resource) {
                    is Resource.Success -> loadItems()
                    is Resource.Error -> _state.value = _state.value.copy(error = resource.message)
                    is Resource.Loading -> {}
                }
            }
        }
    }
}
