package com.lorbero.orders.debug

/**
 * One diagnostic info: a short code and a readable message.
 */
data class DiagnosticInfo(
    val code: String,
    val message: String
)
