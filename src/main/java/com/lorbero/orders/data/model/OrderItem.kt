/*
 * Carries one order line decoded by Gson, each property bound to its SerializedName key.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * The key price fills unitPrice and total fills totalPrice, and both stay as text.
 */
data class OrderItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("item_name")
    val itemName: String?,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("price")
    val unitPrice: String,
    @SerializedName("total")
    val totalPrice: String,
    @SerializedName("customizable")
    val customizable: Int,
    @SerializedName("tags")
    val tags: List<TagsItem>? = null

)
