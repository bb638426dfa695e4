/*
 * Carries one order's customer details, items and options; the additional data and the discount
 * code default to null when omitted.
 */
package com.lorbero.orders.presentation.createOrder

data class OrderRequest(
    val name: String,
    val mobile: String,
    val method: String,
    val additional_data: AdditionalData ? =null,
    val is_parcel: Int,
    val comment: String?,
    val items: List<OrderItem>,
    val  discount_code: String ?= null
)
