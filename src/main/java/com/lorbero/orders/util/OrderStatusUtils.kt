package com.lorbero.orders.util

/**
 * Display text for the payment and order status strings the store API sends.
 */
object OrderStatusUtils {

    fun getPaymentStatusString(status: String): String {
        return when (status.lowercase()) {
            "paid" -> "Paid"
            "pending" -> "Pending"
            "unpaid" -> "Unpaid"
            else -> status.replaceFirstChar { it.uppercase() }
        }
    }

    fun getOrderStatusString(status: String): String {
        return when (status.lowercase()) {
            "pending" -> "Pending"
            "processed" -> "Processed"
            "delivered" -> "Delivered"
            else -> status.replaceFirstChar { it.uppercase() }
        }
    }
}
