package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Store profile model.
 */
data class StoreProfile(
    @SerializedName("id") val id: Int,
    @SerializedName("store_name") val storeName: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("wa_mobiles") val waMobiles: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("area") val area: String?,
    @SerializedName("lang") val lang: String?,
    @SerializedName("payment_method") val paymentMethod: Int?,
    @SerializedName("upi_gateway_key") val upiGatewayKey: String?,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("item_wise_notification") val itemWiseNotification: Boolean,
    @SerializedName("enable_stock") val enableStock: Boolean,
    @SerializedName("enable_gst") val gstEnabled: Int,
    @SerializedName("gstin") val gstNumber: String?,
    @SerializedName("gst_percentage") val gstPercentage: String?,
    @SerializedName("url") val storeUrl: String?
)
