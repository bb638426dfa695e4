package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.OrderItemDeleteData
import com.lorbero.orders.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteProductCollector(
    private val viewModel: OrderDetailsViewModel
) : FlowCollector<Resource<OrderItemDeleteData>> {
    override suspend fun emit(value: Resource<OrderItemDeleteData>) {
        // Success sets isConnectingPrinter to true and an error sets it to false. Loading leaves
        // the state untouched.
        when (value) {
            is Resource.Loading -> {
            }
            is Resource.Success -> {
                viewModel._state.value = viewModel._state.value.copy(isConnectingPrinter = true)
            }
            is Resource.Error -> {
                viewModel._state.value = viewModel._state.value.copy(isConnectingPrinter = false)
            }
        }
    }
}
