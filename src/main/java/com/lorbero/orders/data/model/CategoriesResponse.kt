package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * The payload of the categories list: the categories under "categories".
 */
data class CategoriesResponse(
    @SerializedName("categories") val categories: List<Category>? = null
)
