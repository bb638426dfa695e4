package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * A tag (extra/option) of an item; the price arrives as a string.
 */
data class TagsItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: String? = null
)
