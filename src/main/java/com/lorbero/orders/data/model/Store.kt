/*
 * Holds one store's details as a value object that Gson fills from JSON, keeping coordinates,
 * radius and phone numbers as strings and flag-like fields as nullable integers.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use, and
 * any key missing from the JSON leaves its property null; the annotated properties read snake_case
 * keys.
 */
data class Store(
    val area: String? = null,
    val address: String? = null,
    val city: String? = null,
    val latitude: String? = null,
    val mobile: String? = null,
    val uuid: String? = null,
    val url: String? = null,
    @SerializedName("wa_mobiles") val waMobiles: String? = null,
    @SerializedName("max_delivery_radius") val maxDeliveryRadius: String? = null,
    val name: String? = null,
    @SerializedName("store_name") val storeName: String? = null,
    val logo: String? = null,
    @SerializedName("category_notification") val categoryNotification: Int? = null,
    val id: Int? = null,
    val lang: String? = null,
    @SerializedName("business_id") val businessId: Int? = null,
    @SerializedName("enable_geolocation") val enableGeolocation: Int? = null,
    @SerializedName("payment_method") val paymentMethod: Int? = null,
    @SerializedName("upi_gateway_key") val upiGatewayKey: String? = null,
    val longitude: String? = null
)
