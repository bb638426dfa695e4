package com.lorbero.orders.domain.service

/**
 * Authentication state.
 */
sealed class AuthenticationResult {
    /**
     * User is authenticated and has a valid session.
     */
    object Authenticated : AuthenticationResult()

    /**
     * User is not authenticated and needs to sign in.
     * @param message Message explaining why authentication is needed
     */
    data class NotAuthenticated(val message: String) : AuthenticationResult()

    /**
     * Authentication check failed with an error.
     * @param message Error message describing what went wrong
     */
    data class Error(val message: String) : AuthenticationResult()

    /**
     * Authentication check is in progress.
     */
    object Loading : AuthenticationResult()
}
