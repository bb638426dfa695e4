/*
 * Decides whether the user is still signed in by checking stored preferences first and then the
 * auth repository, wiping stored auth data when a check fails. validateAndRefreshAuth streams
 * Loading and then an outcome, while isAuthenticated returns a quiet Boolean. logout and
 * handleAuthenticationFailure also clear the shared preferences store.
 */
package com.lorbero.orders.domain.service

import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.repository.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class AuthenticationService @Inject constructor(
    private val authRepository: AuthRepository,
    private val userPreferences: UserPreferences
) {
    /**
     * Checks run in order: the local preference check, then remote token validation, then a
     * refresh. The first failure clears auth data and ends the flow, so later repository calls are
     * skipped.
     */
    suspend fun validateAndRefreshAuth(): Flow<AuthenticationResult> = flow {
        emit(AuthenticationResult.Loading)
        
        try {
            if (!userPreferences.hasValidAuthentication()) {
                userPreferences.clearAuthData()
                emit(AuthenticationResult.NotAuthenticated("Authentication expired. Please log in again."))
                return@flow
            }
            
            val tokenValid = authRepository.validateToken()
            if (!tokenValid) {
                userPreferences.clearAuthData()
                emit(AuthenticationResult.NotAuthenticated("Invalid authentication token. Please log in again."))
                return@flow
            }
            
            val refreshResult = authRepository.refreshAuthStatus()
            // A failed Result and a successful false are treated alike, and both end in
            // NotAuthenticated.
            if (refreshResult.isSuccess && refreshResult.getOrNull() == true) {
                emit(AuthenticationResult.Authenticated)
            } else {
                userPreferences.clearAuthData()
                emit(AuthenticationResult.NotAuthenticated("Authentication validation failed. Please log in again."))
            }
            
        } catch (e: Exception) {
            // Rethrowing cancellation stops a cancelled collector from being reported as an Error
            // and from clearing auth data.
            if (e is CancellationException) throw e
            userPreferences.clearAuthData()
            emit(AuthenticationResult.Error("Authentication error: ${e.message ?: "Unknown error"}"))
        }
    }
    
    suspend fun handleAuthenticationFailure(errorMessage: String): AuthenticationResult {
        userPreferences.clearAuthData()
        return AuthenticationResult.NotAuthenticated(errorMessage)
    }
    
    /**
     * Unlike validateAndRefreshAuth, this never clears stored data and maps any exception to
     * false.
     */
    suspend fun isAuthenticated(): Boolean {
        return try {
            if (!userPreferences.hasValidAuthentication()) {
                false
            } else {
                authRepository.validateToken()
            }
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Always returns success. If the remote logout throws, only auth data is cleared and GST
     * settings are kept.
     */
    suspend fun logout(): Result<Unit> {
        return try {
            authRepository.logout()
            userPreferences.clearAuthData()
            userPreferences.clearGstSettings()
            Result.success(Unit)
        } catch (e: Exception) {
            userPreferences.clearAuthData()
            Result.success(Unit)
        }
    }
}
