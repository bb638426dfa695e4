package com.lorbero.orders.data.repository

import com.lorbero.orders.data.model.OrderStatistics
import com.lorbero.orders.data.model.RecentOrder
import com.lorbero.orders.data.model.StoreProfile

// Data class for dashboard data
data class DashboardData(
    val storeProfile: StoreProfile,
    val recentOrders: List<RecentOrder>,
    val orderStatistics: OrderStatistics? = null
)
