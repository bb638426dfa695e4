/*
 * This month's order count, with revenue kept as a string.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class ThisMonthStatistics(
    @SerializedName("orders") val orders: Int,
    @SerializedName("revenue") val revenue: String
)
