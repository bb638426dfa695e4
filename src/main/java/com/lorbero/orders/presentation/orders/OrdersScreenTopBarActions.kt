/*
 * Supplies the top bar's filter and refresh icons as a RowScope extension, so they are laid out
 * inside the bar's action row.
 */
package com.lorbero.orders.presentation.orders

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class OrdersScreenTopBarActions(
    private val viewModel: OrdersViewModel,
    private val showFilterDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun RowScope.invoke() {
        // This only sets the shared flag. The screen that owns showFilterDialog decides when the
        // dialog appears.
        IconButton(onClick = { showFilterDialog.value = true }) {
            Icon(Icons.Default.FilterList, "Filter")
        }
        // Refresh sends LoadOrders to the view model rather than loading orders here.
        IconButton(onClick = { viewModel.onEvent(OrdersEvent.LoadOrders) }) {
            Icon(Icons.Default.Refresh, "Refresh")
        }
    }
}
