package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * An item as the API sends it; price arrives as a string.
 */
data class Item(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("category") val category: Category? = null,
    @SerializedName("price") val price: String?,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("customizable") val customizable: Boolean = false,
    @SerializedName("choose_multiple") val chooseMultiple: Boolean = false,
    @SerializedName("tags") val tagsList: List<TagsItem>? = null,
    @SerializedName("stock_quantity") val stockQuantity: Int? = null,
    @SerializedName("manage_stock") val manageStock: Boolean? = null,
    @SerializedName("in_stock") val inStock: Boolean? = null
)
