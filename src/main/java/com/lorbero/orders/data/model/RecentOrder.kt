/*
 * One short order row as listed among recent orders.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * total and createdAt arrive as strings and are kept unparsed.
 */
data class RecentOrder(
    @SerializedName("id") val id: Int,
    @SerializedName("order_number") val orderNumber: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("total") val total: String,
    @SerializedName("payment_status") val paymentStatus: String,
    @SerializedName("created_at") val createdAt: String
)
