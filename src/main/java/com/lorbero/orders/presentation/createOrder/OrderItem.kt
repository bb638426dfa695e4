/*
 * Holds an item id and qty, with tags defaulting to an empty list.
 */
package com.lorbero.orders.presentation.createOrder

data class OrderItem(
    val id: Int,
    val qty: Int,
    val tags: List<OrderTag> = emptyList()
)
