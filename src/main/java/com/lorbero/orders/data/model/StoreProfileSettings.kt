/*
 * Payment and toggle settings of a store for Gson; both toggles default to false when omitted in
 * Kotlin constructor calls.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class StoreProfileSettings(
    @SerializedName("payment_method") val paymentMethod: Int,
    @SerializedName("upi_gateway_key") val upiGatewayKey: String?,
    @SerializedName("enable_stock") val enableStock: Boolean = false,
    @SerializedName("item_wise_notification") val itemWiseNotification: Boolean = false
)
