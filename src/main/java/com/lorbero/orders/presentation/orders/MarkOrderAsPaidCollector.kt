/*
 * Handles the stages of marking an order as paid. Loading sets the updating flag. Success shows
 * the returned order with a message, reloads the order and may open the print options dialog. An
 * error stops updating and shows the message. The originalOrder passed in decides both which order
 * is reloaded and whether to offer printing.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.util.LogUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filter

internal class MarkOrderAsPaidCollector(
    private val viewModel: OrderDetailsViewModel,
    private val originalOrder: Order
) : FlowCollector<Resource<Order>> {
    override suspend fun emit(value: Resource<Order>) {
        when (value) {
            is Resource.Loading -> {
                LogUtil.d("OrderDetailsViewModel", "markOrderAsPaid: Loading state")
                // Clearing error here keeps an old failure from showing during the new update.
                viewModel._state.value = viewModel._state.value.copy(
                    isUpdatingStatus = true,
                    error = null
                )
            }
            is Resource.Success -> {
                // The data must be an Order here, since this cast is not a safe cast.
                val resultOrder = value.data as Order
                
                // First update UI with success message
                viewModel._state.value = viewModel._state.value.copy(
                    order = resultOrder,
                    isUpdatingStatus = false,
                    printMessage = "Order marked as paid successfully"
                )
                
                // Now refresh the order data from the server to get updated isPaid status
                LogUtil.d("OrderDetailsViewModel", "markOrderAsPaid: Refreshing order data from API")
                // The reload is requested both through the event handler and by calling loadOrder
                // directly.
                viewModel.onEvent(OrderDetailsEvent.LoadOrder(originalOrder.id))
                // The wait below reads a StateFlow, which hands a new collector its current value
                // first. If resultOrder has the same id, as set just above, first() returns at
                // once instead of waiting for the reload.
                viewModel.loadOrder(originalOrder.id)
                
                // Wait until the state holds the order again
                viewModel._state
                    .filter { it.order != null && it.order.id == originalOrder.id }
                    .first()
                  
                // After refreshing, if the order is paid but not printed, trigger printing
                if (originalOrder.isPrinted == 0) {
                    // The choice uses originalOrder.isPrinted as it was before marking. For
                    // example, 0 opens the dialog even if the server has since printed it.
                    viewModel._state.value = viewModel._state.value.copy(showPrintOptionsDialog = true)
                }
            }
            is Resource.Error -> {
                viewModel._state.value = viewModel._state.value.copy(
                    isUpdatingStatus = false,
                    error = value.message
                )
            }
        }
    }
}
