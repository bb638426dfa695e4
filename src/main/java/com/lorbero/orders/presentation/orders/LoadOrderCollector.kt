/*
 * Turns the stages of an order fetch into order details state. A successful fetch stores the order
 * and then starts loading its items.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class LoadOrderCollector(
    private val viewModel: OrderDetailsViewModel,
    private val orderId: Int
) : FlowCollector<Resource<Order>> {
    override suspend fun emit(value: Resource<Order>) {
        when (value) {
            is Resource.Loading -> {
                viewModel._state.value = viewModel._state.value.copy(isLoading = true)
            }
            is Resource.Success -> {
                // Data that is not an Order leaves the order null but still counts as success, so
                // items are requested anyway.
                viewModel._state.value = viewModel._state.value.copy(
                    isLoading = false,
                    order = value.data as? Order,
                    error = null
                )
                // After order is loaded, fetch order items
                viewModel.loadOrderItems(orderId)
            }
            is Resource.Error -> {
                // The previously shown order is kept; only loading stops and the message is shown.
                viewModel._state.value = viewModel._state.value.copy(
                    isLoading = false,
                    error = value.message
                )
            }
        }
    }
}
