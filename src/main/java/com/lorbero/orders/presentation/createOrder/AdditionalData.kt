/*
 * Carries one optional table string, which may be null.
 */
package com.lorbero.orders.presentation.createOrder

data class AdditionalData(
    val table: String?
)
