/*
 * Holds order amounts and one display flag; every field has a default, so SettingSummary() gives
 * zero amounts with tableShow true.
 */
package com.lorbero.orders.presentation.createOrder

data class SettingSummary(
    val subtotal: Double=0.0,
    val gstAmount: Double=0.0,
    val roundOff: Double=0.0,
    val total: Double=0.0,
    val gstPercentage: String="",
    val tableShow : Boolean = true,
    val discountAmount:Double = 0.0,
    val discountedSubtotal:Double =0.0
)
