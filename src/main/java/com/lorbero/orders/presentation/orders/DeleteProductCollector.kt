package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.OrderItemDeleteData
import com.lorbero.orders.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteProductCollector(
    private val viewModel: OrderDetailsViewModel,
    private val orderId: Int
) : FlowCollector<Resource<OrderItemDeleteData>> {
    override suspend fun emit(value: Resource<OrderItemDeleteData>) {
        // Success stops loading and loads the order and its items again; an error stops loading
        // and shows its message. Loading leaves the state untouched.
        when (value) {
            is Resource.Loading -> {
            }
            is Resource.Success -> {
                viewModel._state.value = viewModel._state.value.copy(isLoading = false)
                viewModel.loadOrder(orderId)
            }
            is Resource.Error -> {
                viewModel._state.value = viewModel._state.value.copy(isLoading = false, error = value.exception.message)
            }
        }
    }
}
