/*
 * Groups order figures Gson reads from one object: counts by payment and order status, statistics
 * for today and this month, and recent orders.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class OrderStatistics(
    @SerializedName("payment_status_counts") val paymentStatusCounts: PaymentStatusCounts,
    @SerializedName("order_status_counts") val orderStatusCounts: OrderStatusCounts,
    @SerializedName("today") val today: TodayStatistics,
    @SerializedName("this_month") val thisMonth: ThisMonthStatistics,
    @SerializedName("recent_orders") val recentOrders: List<RecentOrder>
)
