/*
 * Gson wrapper that pairs one page of orders with its pagination details.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class OrdersResponse(
    @SerializedName("orders")
    val orders: List<Order>,
    @SerializedName("pagination")
    val pagination: PaginationInfo
)
