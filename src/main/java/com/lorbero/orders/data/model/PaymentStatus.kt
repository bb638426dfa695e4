package com.lorbero.orders.data.model

/**
 * Payment status of an order; the API sends the lower-case name in "payment_status".
 */
enum class PaymentStatus {
    PENDING,
    UNPAID,
    PAID
}
