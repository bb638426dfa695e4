/*
 * Holds the dashboard screen's state as read-only values: logout and navigation flags, loading and
 * refresh flags, an optional error, recent orders, statistics and per-status counts.
 */
package com.lorbero.orders.presentation.dashboard

import com.lorbero.orders.data.model.OrderStatistics
import com.lorbero.orders.data.model.RecentOrder

/**
 * Every property has a default, so DashboardUiState() gives an empty, idle dashboard. The revenue
 * fields are display-ready strings that start as "₹0", not numbers.
 */
data class DashboardUiState(
    val isLoggingOut: Boolean = false,
    val shouldNavigateToLogin: Boolean = false,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val recentOrders: List<RecentOrder> = emptyList(),
    val orderStatistics: OrderStatistics? = null,
    val todayOrdersCount: Int = 0,
    val todayRevenue: String = "₹0",
    val totalRevenue: String = "₹0",
    val pendingOrders: Int = 0,
    val completedOrders: Int = 0,
    val thisMonthOrders: Int = 0,
    val storeName: String? = null,
    val orderDeliveryPending: Int = 0,
    val orderDeliveryProcessed: Int = 0,
    val orderDeliveryCompleted: Int = 0
)
