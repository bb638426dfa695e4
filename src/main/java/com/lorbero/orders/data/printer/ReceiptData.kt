/*
 * Holds the values for one order's receipt in read-only properties, grouping store, order,
 * customer, item, tax, discount and status details in one data class.
 */
package com.lorbero.orders.data.printer

/**
 * Subtotal, GST, round-off and discount figures are kept as strings, while tax and total are
 * Doubles; only five properties have defaults, so every other one must be passed.
 */
data class ReceiptData(
    val id: Int,
    val storeName: String,
    val storeAddress: String = "",
    val storePhone: String = "",
    val orderNumber: String,
    val date: String,
    val time: String,
    val items: List<ReceiptItem>,
    val subtotal: String,
    val gstPercentage: String,
    val gstAmount: String,
    val roundOff: String,
    val tax: Double = 0.0,
    val total: Double,
    val paymentMethod: String = "Cash",
    val customerName: String = "",
    val isParcel: Int,
    val customerMobile: String,
    val comments: String,
    val additionalData: Map<String, Any>,
    val status: Int,
    val statusLabel: String,
    val discountCode: String,
    val discountType: String,
    val discountValue: String,
    val discountAmount: String,
)
