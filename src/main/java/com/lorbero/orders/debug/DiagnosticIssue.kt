package com.lorbero.orders.debug

/**
 * One diagnostic issue: a short code and a readable message.
 */
data class DiagnosticIssue(
    val code: String,
    val message: String
)
