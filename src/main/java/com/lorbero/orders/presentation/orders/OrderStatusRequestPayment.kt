/*
 * Carries a payment status as text, unlike the numeric order status.
 */
package com.lorbero.orders.presentation.orders

data class OrderStatusRequestPayment(
    val status: String,
)
