/*
 * Loads an item by id through GetItemByIdUseCase and folds each emitted Resource into one
 * ItemDetailsState, which is exposed as a read-only StateFlow. onEvent is the entry point, and a
 * LoadItem event starts collection in viewModelScope.
 */
package com.lorbero.orders.presentation.items

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.item.GetItemByIdUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ItemDetailsViewModel @Inject constructor(private val getItemByIdUseCase: GetItemByIdUseCase) : ViewModel() {
    private val _state = MutableStateFlow(ItemDetailsState())
    val state = _state.asStateFlow()

    fun onEvent(event: ItemDetailsEvent) {
        when (event) {
            is ItemDetailsEvent.LoadItem -> loadItem(event.itemId)
        }
    }

    private fun loadItem(itemId: Int) {
        viewModelScope.launch {
            getItemByIdUseCase(itemId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // The previously loaded item stays visible while reloading
                        _state.value = _state.value.copy(isLoading = true, error = null)
                    }
                    is Resource.Success -> {
                        // The as? cast turns data that is not an Item into null, so that success
                        // clears any previously shown item.
                        _state.value = _state.value.copy(isLoading = false, item = resource.data as? Item, error = null)
                    }
                    is Resource.Error -> {
                        // An error keeps the last loaded item and substitutes a fixed message when
                        // the resource carries none.
                        _state.value = _state.value.copy(isLoading = false, error = resource.message ?: "Failed to load item")
                    }
                }
            }
        }
    }
}
