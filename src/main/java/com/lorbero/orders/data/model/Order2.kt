/*
 * Holds one order as read from JSON with Gson, which matches each property to the JSON key named
 * in its @SerializedName annotation rather than to the Kotlin name.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin also generates a no-argument constructor; a key
 * missing from the JSON leaves its property null. Because comment is typed Any?, Gson fills it
 * with whatever JSON type arrives, such as a String, a Double or a map.
 */
data class Order2(
    @SerializedName("order_number")
    val orderNumber: Int? = null,
    @SerializedName("payment_status")
    val paymentStatus: String?=null,
    @SerializedName("mobile")
    val mobile: String?=null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("is_parcel")
    val isParcel: Int? = null,
    @SerializedName("total")
    val total: String? = null,
    @SerializedName("additional_data")
    val additionalData: AdditionalData? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("comment")
    val comment: Any? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("is_printed")
    val isPrinted: Int? = null,
    @SerializedName("payment_method")
    val paymentMethod: Int? = null
)
