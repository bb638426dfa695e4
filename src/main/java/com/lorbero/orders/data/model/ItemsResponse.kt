package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

// List items response
data class ItemsResponse(
    @SerializedName("items") val items: List<Item>,
    @SerializedName("pagination") val pagination: PaginationInfo
)
