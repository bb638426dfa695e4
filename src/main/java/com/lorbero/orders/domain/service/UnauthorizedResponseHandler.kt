/*
 * Reacts to a rejected request by wiping stored credentials through UserPreferences and then
 * emitting a signal on a shared flow that collectors observe. Being a singleton, one flow instance
 * is shared by everyone who injects it. Credentials are cleared before the emit, so collectors
 * woken by the signal already see the auth data gone.
 */
package com.lorbero.orders.domain.service

import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class UnauthorizedResponseHandler @Inject constructor(
    private val userPreferences: UserPreferences
) {
    
    /**
     * Default MutableSharedFlow has no replay and no buffer, so a signal reaches only collectors
     * subscribed at emit time.
     */
    private val _unauthorizedEvents = MutableSharedFlow<Unit>()
    val unauthorizedEvents: SharedFlow<Unit> = _unauthorizedEvents.asSharedFlow()
    
    suspend fun handleUnauthorizedResponse() {
        try {
            LogUtil.d("UnauthorizedResponseHandler", "=== UNAUTHORIZED RESPONSE DETECTED ===")
            
            // Clear authentication data
            LogUtil.d("UnauthorizedResponseHandler", "Step 1: Clearing authentication data")
            userPreferences.clearAuthData()
            LogUtil.d("UnauthorizedResponseHandler", "Step 2: Authentication data cleared")

            // Log the unauthorized response
            LogUtil.d("UnauthorizedResponseHandler", "Step 3: Authentication failure detected - session expired or invalid token")

            // Emit unauthorized event to trigger navigation
            LogUtil.d("UnauthorizedResponseHandler", "Step 4: Emitting unauthorized event for navigation")
            // Suspends until every current subscriber has taken the value; with no subscribers it
            // returns at once and the signal is lost.
            _unauthorizedEvents.emit(Unit)

            LogUtil.d("UnauthorizedResponseHandler", "=== UNAUTHORIZED RESPONSE HANDLED SUCCESSFULLY ===")
        } catch (e: Exception) {
            LogUtil.e("UnauthorizedResponseHandler", "ERROR handling unauthorized response: ${e.message}")
            LogUtil.e("UnauthorizedResponseHandler", "Stack trace: ${e.stackTrace.joinToString("\n")}")
            // Cancellation is rethrown after logging so the coroutine still cancels; other
            // exceptions end here and the caller gets no sign of them. If clearAuthData throws, no
            // signal is emitted.
            if (e is CancellationException) throw e
        }
    }
}
