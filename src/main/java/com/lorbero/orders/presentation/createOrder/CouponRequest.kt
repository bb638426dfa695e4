/*
 * Pairs a non-null code string with a Double subtotal value.
 */
package com.lorbero.orders.presentation.createOrder

data class CouponRequest(
    val code: String,
    val subtotal: Double
)
