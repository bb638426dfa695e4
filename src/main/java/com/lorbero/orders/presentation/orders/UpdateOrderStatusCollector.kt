/*
 * Tracks an order status update in the view model's _state through isUpdatingStatus, which is set
 * on Loading and cleared on both Success and Error.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

private class UpdateOrderStatusCollector(
    private val viewModel: OrderDetailsViewModel,
) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        when (value) {
            is Resource.Loading -> {
                // On Success only the flag is reset, so the shown order keeps its old status and
                // any earlier error stays set.
                viewModel._state.value = viewModel._state.value.copy(isUpdatingStatus = true)
            }
            is Resource.Success -> {
                // Status updated successfully
                viewModel._state.value = viewModel._state.value.copy(isUpdatingStatus = false)
            }
            is Resource.Error -> {
                // Failures go to error here, unlike print failures, which use printMessage.
                viewModel._state.value =
                    viewModel._state.value.copy(
                        isUpdatingStatus = false,
                        error = value.message,
                    )
            }
        }
    }
}
