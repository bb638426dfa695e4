/*
 * Groups the fields of one table receipt; amounts, date and time are held as preformatted strings,
 * so nothing here computes or formats them.
 */
package com.lorbero.orders.data.printer

import com.lorbero.orders.data.model.OrderItem

/**
 * orderNumber is a list, so one receipt can carry several order numbers.
 */
data class TableReceiptData(
    val storeName: String,
    val tableNumber: String,
    val orderNumber: List<String>,
    val storeAddress: String,
    val date: String,
    val time: String,
    val storePhone: String,
    val items: List<OrderItem>,
    val subTotal: String,
    val gstTotal: String,
    val discountTotal: String,
    val roundOffTotal: String,
    val grandTotal: String,
    val paymentMethod: String,
    val customerName: String,
    val customerMobile: String,
    val comments: String
)
