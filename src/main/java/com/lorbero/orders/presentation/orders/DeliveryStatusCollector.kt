/*
 * Applies the result of a delivery status update to the view model's _state. The new status comes
 * from the constructor, not from the emitted value. On Success it is written into the shown order
 * only if that order's id equals orderId, so a result for some other order is dropped. Loading
 * changes nothing, and Error stores the message in error without touching the order.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.OrderStatus
import com.lorbero.orders.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

private class DeliveryStatusCollector(
    private val viewModel: OrderDetailsViewModel,
    private val orderId: Int,
    private val status: Int,
) : FlowCollector<Resource<OrderStatus>> {
    override suspend fun emit(value: Resource<OrderStatus>) {
        when (value) {
            is Resource.Loading -> {
                // No loading indicator for delivery updates
            }
            is Resource.Success -> {
                // Update order delivery status locally
                val currentOrder = viewModel._state.value.order
                if (currentOrder != null && currentOrder.id == orderId) {
                    val updatedOrder =
                        currentOrder.copy(
                            status = status,
                            statusLabel =
                                when (status) {
                                    // Labels follow the OrderFilters codes: status 2 gives
                                    // "delivered", and any code other than 1 or 2, such as 0 or 5,
                                    // gives "pending".
                                    2 -> "delivered"
                                    1 -> "processed"
                                    else -> "pending"
                                },
                        )
                    viewModel._state.value =
                        viewModel._state.value.copy(
                            order = updatedOrder,
                        )
                }
            }
            is Resource.Error -> {
                viewModel._state.value =
                    viewModel._state.value.copy(
                        error = value.message,
                    )
            }
        }
    }
}
