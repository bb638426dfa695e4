/*
 * Same fields as ItemsItem, but its tags parse into TagsItemDelete entries instead of TagsItem.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys absent from the JSON stay null.
 */
data class ItemsItemDelete(
    @SerializedName("total") val total: String? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("customizable") val customizable: Int? = null,
    @SerializedName("item_name") val itemName: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("tags") val tags: List<TagsItemDelete>? = null
)
