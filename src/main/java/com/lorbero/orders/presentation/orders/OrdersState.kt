/*
 * Holds the orders screen as one immutable value: loaded orders beside their filtered subset,
 * search and filter picks, paging flags, an error and the selected order with its items.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import java.util.Date

/**
 * hasActiveFilters is true when the date range or any of the four selected filters is set;
 * searchQuery and selectedPaymentStatusTab are not counted, so a query alone leaves it false.
 */
data class OrdersState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val orders: List<Order> = emptyList(),
    val filteredOrders: List<Order> = emptyList(),
    val searchQuery: String = "",
    val dateRange: Pair<Date, Date>? = null,
    val selectedPaymentMethod: Int? = null,
    val selectedPaymentStatus: String? = null,
    val selectedPrintStatus: Int? = null,
    val selectedDeliveryStatus: Int? = null,
    val selectedPaymentStatusTab: String = "all",  // Default to the "all" tab
    val error: String? = null,
    val currentPage: Int = 1,
    val isLoadingMore: Boolean = false,
    val hasMorePages: Boolean = true,
    val selectedOrder: Order? = null,
    val selectedOrderItems: List<OrderItem> = emptyList()
) {
    // Computed property to check for active filters
    val hasActiveFilters: Boolean
        get() = dateRange != null ||
                selectedPaymentMethod != null ||
                selectedPaymentStatus != null ||
                selectedPrintStatus != null ||
                selectedDeliveryStatus != null

}
