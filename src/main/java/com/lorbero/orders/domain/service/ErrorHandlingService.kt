/*
 * Turns failures into user-facing ErrorResult values and broadcasts them to observers. handleError
 * classifies a Throwable by keywords in its message, while handleApiError classifies by HTTP
 * status code. Authentication failures are emitted on authenticationErrors and also passed to the
 * injected AuthenticationService. Other failures classified from a throwable are emitted on
 * generalErrors. Both flows belong to this singleton, so every collector sees errors raised by any
 * caller.
 */
package com.lorbero.orders.domain.service

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class ErrorHandlingService @Inject constructor(
    private val authenticationService: AuthenticationService
) {

    /**
     * A default MutableSharedFlow has no replay or buffer: emit suspends until current collectors
     * take the value, and with no collectors the value is dropped.
     */
    private val _authenticationErrors = MutableSharedFlow<AuthenticationError>()
    /**
     * This read-only view keeps emitting inside this service.
     */
    val authenticationErrors: SharedFlow<AuthenticationError> = _authenticationErrors.asSharedFlow()

    private val _generalErrors = MutableSharedFlow<GeneralError>()
    val generalErrors: SharedFlow<GeneralError> = _generalErrors.asSharedFlow()

    suspend fun handleError(error: Throwable, context: String = ""): ErrorResult {
        // A throwable without a message gets a fallback text that matches no indicator, so it ends
        // in the general branch.
        val message = error.message ?: "Unknown error occurred"
        
        // Branch order decides overlaps: auth is tested first, then network, then server. For
        // example, "Gateway Timeout" contains "timeout", so it becomes NETWORK, not SERVER.
        return when {
            isAuthenticationError(message) -> {
                val authError = AuthenticationError(
                    message = "Your session has expired. Please log in again.",
                    originalMessage = message,
                    context = context
                )
                // Collectors receive the event before the authentication service is told, and this
                // call can suspend while they take it.
                _authenticationErrors.emit(authError)
                authenticationService.handleAuthenticationFailure(message)
                // Callers get only the user-facing text; the raw message travels only in the
                // emitted event.
                ErrorResult.AuthenticationRequired(authError.message)
            }
            
            isNetworkError(message) -> {
                val networkError = GeneralError(
                    message = "Network connection error. Please check your internet connection.",
                    originalMessage = message,
                    context = context,
                    type = ErrorType.NETWORK
                )
                _generalErrors.emit(networkError)
                ErrorResult.NetworkError(networkError.message)
            }
            
            isServerError(message) -> {
                val serverError = GeneralError(
                    message = "Server error occurred. Please try again later.",
                    originalMessage = message,
                    context = context,
                    type = ErrorType.SERVER
                )
                _generalErrors.emit(serverError)
                ErrorResult.ServerError(serverError.message)
            }
            
            else -> {
                val generalError = GeneralError(
                    message = "An unexpected error occurred. Please try again.",
                    originalMessage = message,
                    context = context,
                    type = ErrorType.GENERAL
                )
                _generalErrors.emit(generalError)
                ErrorResult.GeneralError(generalError.message)
            }
        }
    }

    suspend fun handleApiError(
        errorCode: Int,
        errorMessage: String,
        context: String = ""
    ): ErrorResult {
        // Classification uses the status code alone; errorMessage is used only for auth failures
        // and the fallback text. Only the 401/403 branch emits to a flow.
        return when (errorCode) {
            401, 403 -> {
                val authError = AuthenticationError(
                    message = "Authentication failed. Please log in again.",
                    originalMessage = errorMessage,
                    context = context
                )
                _authenticationErrors.emit(authError)
                authenticationService.handleAuthenticationFailure(errorMessage)
                ErrorResult.AuthenticationRequired(authError.message)
            }
            
            // Other 5xx codes, such as 501, fall through to the else branch.
            500, 502, 503, 504 -> {
                ErrorResult.ServerError("Server is temporarily unavailable. Please try again later.")
            }
            
            404 -> {
                ErrorResult.GeneralError("The requested resource was not found.")
            }
            
            else -> {
                // For example, code 400 with "Bad quantity" yields "Request failed: Bad quantity".
                ErrorResult.GeneralError("Request failed: $errorMessage")
            }
        }
    }

    /**
     * Indicators are lowercase and matched as substrings of the lowercased message, so "token"
     * (outside a parser's "unexpected token") or "login" anywhere makes any error an auth error.
     */
    private fun isAuthenticationError(message: String): Boolean {
        val authIndicators = listOf(
            "not authenticated",
            "authentication required",
            "unauthorized",
            "token",
            "login",
            "session expired",
            "invalid credentials"
        )
        
        // Parser phrases are stripped before matching, so "Unexpected JSON token at offset 5"
        // becomes " at offset 5", which contains no indicator.
        val normalized = message.lowercase().replace(Regex("unexpected( json)? token"), "")
        return authIndicators.any { indicator ->
            normalized.contains(indicator)
        }
    }

    private fun isNetworkError(message: String): Boolean {
        val networkIndicators = listOf(
            "network",
            "connection",
            "timeout",
            "unreachable",
            "no internet",
            "connectivity"
        )
        
        // Matching is case-insensitive because the message is lowercased for each indicator.
        return networkIndicators.any { indicator ->
            message.lowercase().contains(indicator)
        }
    }

    private fun isServerError(message: String): Boolean {
        val serverIndicators = listOf(
            "server error",
            "internal server",
            "service unavailable",
            "bad gateway",
            "gateway timeout"
        )
        
        return serverIndicators.any { indicator ->
            message.lowercase().contains(indicator)
        }
    }
}
