/*
 * Describes one store record as Gson reads it from JSON: its identity, contact and location text,
 * payment and tax settings, numeric feature fields, and an optional list of recent orders.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each property to the JSON key in its SerializedName annotation, so a Kotlin
 * property can be renamed without affecting parsing, while editing an annotation string changes
 * which key is read; properties typed with ? accept a missing or null key.
 */
data class StoreData(
    @SerializedName("id") val id: Int,
    @SerializedName("business_id") val businessId: Int,
    @SerializedName("store_name") val storeName: String,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String?,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("wa_mobiles") val waMobiles: String?,
    @SerializedName("lang") val lang: String?,
    @SerializedName("address") val address: String,
    @SerializedName("city") val city: String,
    @SerializedName("area") val area: String,
    @SerializedName("payment_method") val paymentMethod: Int?,
    @SerializedName("upi_gateway_key") val upiGatewayKey: String?,
    @SerializedName("item_wise_notification") val itemWiseNotification: Int,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("url") val url: String,
    @SerializedName("enable_stock") val enableStock: Int,
    @SerializedName("items_count") val itemsCount: Int,
    @SerializedName("recent_orders") val recentOrders: List<RecentOrder>?,
    @SerializedName("enable_gst") val gstEnabled: Int,
    @SerializedName("gstin") val gstNumber: String?,
    @SerializedName("gst_percentage") val gstPercentage: String?,
    @SerializedName("accepts_table_input") val acceptsTableInput: Int?
)
