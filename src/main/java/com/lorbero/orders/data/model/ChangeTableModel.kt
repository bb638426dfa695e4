package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to moving an order to another table; the updated order is under data.order.
 */
data class ChangeTableModel(
    @SerializedName("data")
    val payload: Data,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
