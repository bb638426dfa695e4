/*
 * Handles the stages of marking an order as printed: loading sets the updating flag and clears the
 * error, success shows the returned order with a message and asks for a reload, and an error is
 * logged and shown.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.util.LogUtil
import kotlinx.coroutines.flow.FlowCollector

internal class MarkOrderAsPrintedCollector(
    private val viewModel: OrderDetailsViewModel,
    private val originalOrder: Order
) : FlowCollector<Resource<Order>> {
    override suspend fun emit(value: Resource<Order>) {
        when (value) {
            is Resource.Loading -> {
                LogUtil.d("OrderDetailsViewModel", "markOrderAsPrinted: Loading state")
                viewModel._state.value = viewModel._state.value.copy(
                    isUpdatingStatus = true,
                    error = null
                )
            }
            is Resource.Success -> {
                // The data must be an Order; this cast is not safe-cast.
                val resultOrder = value.data as Order
                
                viewModel._state.value = viewModel._state.value.copy(
                    order = resultOrder,
                    isUpdatingStatus = false,
                    printMessage = "Order marked as printed successfully"
                )
                
                // The reload goes through the event handler using originalOrder's id, after the
                // returned order is already shown.
                viewModel.onEvent(OrderDetailsEvent.LoadOrder(originalOrder.id))
            }
            is Resource.Error -> {
                LogUtil.e("OrderDetailsViewModel", "markOrderAsPrinted: Error - ${value.message}")
                viewModel._state.value = viewModel._state.value.copy(
                    isUpdatingStatus = false,
                    error = value.message
                )
            }
        }
    }
}
