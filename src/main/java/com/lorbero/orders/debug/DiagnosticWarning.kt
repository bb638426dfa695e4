package com.lorbero.orders.debug

/**
 * One diagnostic warning: a short code and a readable message.
 */
data class DiagnosticWarning(
    val code: String,
    val message: String
)
