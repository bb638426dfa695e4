package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * A coupon's discount: type is "percentage" or "fixed", value arrives as a string.
 */
data class Discount(
    @SerializedName("code") val code: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: String? = null
)
