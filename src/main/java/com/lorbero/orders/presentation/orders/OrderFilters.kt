/*
 * Holds optional order filter criteria; every field defaults to null, so OrderFilters() sets none
 * of them.
 */
package com.lorbero.orders.presentation.orders

import java.util.Date

data class OrderFilters(
    val fromDate: Date? = null,
    val toDate: Date? = null,
    val paymentMethod: Int? = null,
    val paymentStatus: String? = null,
    val printStatus: Int? = null,
    val deliveryStatus: Int? = null, // 0=Pending, 1=Processed, 2=Delivered
)
