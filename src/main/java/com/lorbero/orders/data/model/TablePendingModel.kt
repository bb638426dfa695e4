/*
 * The list and each of its rows may be null, as may every field of a row.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Tables with unpaid orders; data is a plain list of them.
 */
data class TablePendingModel(
    @SerializedName("data")
    val data: List<PendingTable?>? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)

/**
 * One table's summary; totalAmount is an Int, unlike the string amounts of other models.
 */
data class PendingTable(
    @SerializedName("table_number")
    val tableNumber: String? = null,
    @SerializedName("order_count")
    val orderCount: Int? = null,
    @SerializedName("total_amount")
    val totalAmount: Int? = null
)
