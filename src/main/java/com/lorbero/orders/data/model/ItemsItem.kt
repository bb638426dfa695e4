/*
 * Holds one parsed item entry, with its tags as a nested TagsItem list.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Fields default to null when their key is absent; total and price arrive as strings, customizable
 * as an integer.
 */
data class ItemsItem(
    @SerializedName("total") val total: String? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("customizable") val customizable: Int? = null,
    @SerializedName("item_name") val itemName: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("tags") val tags: List<TagsItem>? = null
)
