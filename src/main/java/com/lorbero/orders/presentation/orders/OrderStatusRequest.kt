/*
 * Carries a numeric order status as a single-field data class.
 */
package com.lorbero.orders.presentation.orders

data class OrderStatusRequest(
    val status: Int,
)
