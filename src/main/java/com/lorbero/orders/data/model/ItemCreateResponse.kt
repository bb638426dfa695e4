package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

// Response for a single created item
data class ItemCreateResponse(
    @SerializedName("item") val item: Item
)
