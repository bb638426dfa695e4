package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the GST update; the store's GST fields come back under data.store.
 */
data class GstModel(
    @SerializedName("data")
    val data: DataGst? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
