package com.lorbero.orders.data.model

/**
 * Payment method codes as the API sends them in "payment_method".
 */
enum class PaymentMethod(val value: Int) {
    CASH(1),
    UPI(2),
    BOTH(3)
}
