/*
 * The store's GST settings: enableGst comes as an integer flag, gstPercentage as a string.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class StoreGst(
    @SerializedName("enable_gst") val enableGst: Int? = null,
    @SerializedName("gst_percentage") val gstPercentage: String? = null,
    @SerializedName("gstin") val gstin: String? = null
)
