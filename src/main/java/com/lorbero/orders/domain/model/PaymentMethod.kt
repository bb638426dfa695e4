/*
 * Payment options with a numeric code and display label; fromValue maps a code back, so 2 gives
 * UPI and 7 gives CASH.
 */
package com.lorbero.orders.domain.model

enum class PaymentMethod(val value: Int, val displayName: String) {
    CASH(1, "Cash"),
    UPI(2, "UPI"),
    BOTH(3, "Both");

    companion object {
        /** Unknown codes fall back to CASH. */
        fun fromValue(value: Int): PaymentMethod = values().find { it.value == value } ?: CASH
    }
}
