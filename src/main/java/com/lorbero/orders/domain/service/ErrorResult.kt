/*
 * Outcome of error handling, with one subtype per category, each carrying the user-facing text.
 */
package com.lorbero.orders.domain.service

sealed class ErrorResult {
    data class AuthenticationRequired(val message: String) : ErrorResult()
    data class NetworkError(val message: String) : ErrorResult()
    data class ServerError(val message: String) : ErrorResult()
    data class GeneralError(val message: String) : ErrorResult()
}
