/*
 * Event published on ErrorHandlingService.generalErrors; message is user-facing, originalMessage
 * is the raw text.
 */
package com.lorbero.orders.domain.service

data class GeneralError(
    val message: String,
    val originalMessage: String,
    val context: String,
    val type: ErrorType
)
