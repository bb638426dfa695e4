package com.lorbero.orders.domain.service

/**
 * Error information for an authentication failure.
 */
data class AuthenticationError(
    val message: String,
    val originalMessage: String,
    val context: String
)
