/*
 * A tag's name and price, both optional strings, shaped like TagsItem.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class TagsItemDelete(
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: String? = null
)
