/*
 * Renders one row of a lazy order list: it looks up the order at the given index and gives
 * OrderCard a click callback and two view-model actions, each bound to that order.
 */
package com.lorbero.orders.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorbero.orders.data.model.Order

class OrdersListItem(
    private val items: List<Order>,
    private val onOrderClick: (Order) -> Unit,
    private val viewModel: OrdersViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within the bounds of items, or this lookup throws.
        val order = items[index]
        OrderCard(
            order = order,
            onClick = OrdersListOnClickAction(onOrderClick, order),
            onAction = OrdersListMarkPaidAction(viewModel, order),
            onSecondAction = OrdersListAdvanceDeliveryAction(viewModel, order)
        )
    }
}
