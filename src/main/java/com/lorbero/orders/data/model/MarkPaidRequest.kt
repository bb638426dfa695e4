package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * The orders of a table to mark paid; ids are sent as strings.
 */
data class MarkPaidRequest(
    @SerializedName("order_ids") val order_ids: List<String>
)
