/*
 * Puts the fetched items of an order into the details state; loading leaves the current list in
 * place.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class LoadOrderItemsCollector(
    private val viewModel: OrderDetailsViewModel
) : FlowCollector<Resource<List<OrderItem>>> {
    override suspend fun emit(value: Resource<List<OrderItem>>) {
        when (value) {
            is Resource.Loading -> {
            }
            is Resource.Success -> {
                // Null or non-list data becomes an empty list instead of an error.
                viewModel._state.value = viewModel._state.value.copy(
                    orderItems = (value.data as? List<OrderItem>) ?: emptyList()
                )
            }
            is Resource.Error -> {
                // A failed fetch clears the list rather than keeping stale items.
                viewModel._state.value = viewModel._state.value.copy(
                    orderItems = emptyList()
                )
            }
        }
    }
}
