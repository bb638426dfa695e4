/*
 * Request body that carries only the payment method and an optional UPI gateway key.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class StoreProfileSettingsRequest(
    @SerializedName("payment_method") val paymentMethod: Int,
    @SerializedName("upi_gateway_key") val upiGatewayKey: String?
)
