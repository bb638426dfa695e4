/*
 * Decides where the splash screen goes next and publishes that choice through one SplashState
 * flow. startDashboard checks for a connection first, then for speed, and only on a good link
 * calls checkAuthenticationStatus. That method reads the stored token and store id and sets
 * navigationTarget to Login or Dashboard. Each update copies the current state, so fields a step
 * doesn't touch, such as logoUrl, carry over. retryAuthentication clears the error and target
 * before running the check again.
 */
package com.lorbero.orders.presentation.splash

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.repository.AuthRepository
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.util.LogUtil
import com.lorbero.orders.utils.NetworkUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// ViewModel for Splash screen
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val storeRepository: StoreRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads the read-only view exposed below.
     */
    private val _state = MutableStateFlow(SplashState())
    val state: StateFlow<SplashState> = _state.asStateFlow()
    fun startDashboard(context: Context) {
        viewModelScope.launch {
            val hasInternet = NetworkUtils.isInternetAvailable(context)
            if (!hasInternet) {
                // With no connection, the dialog is flagged and the coroutine stops here, so no
                // auth check runs and navigationTarget stays as it was.
                _state.value = _state.value.copy(
                    hasInternet = false,
                    isSlowInternet = false,
                    showNoInternetDialog = true,
                    networkMessage = "No Internet Connection"
                )
                Toast.makeText(context, "No Internet Connection.", Toast.LENGTH_SHORT).show()
                return@launch
            }

            val isFastEnough = NetworkUtils.isInternetFastEnough()
            if (!isFastEnough) {
                // A slow link also sets hasInternet to false; isSlowInternet is the only field
                // that tells the UI the two cases apart.
                _state.value = _state.value.copy(
                    hasInternet = false,
                    isSlowInternet = true,
                    showNoInternetDialog = true,
                    networkMessage = "Internet is too slow. Please check your connection."
                )
                Toast.makeText(context, "Internet is too slow. Please check your connection.", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // If good internet, proceed
            _state.value = _state.value.copy(hasInternet = true, isSlowInternet = false, showNoInternetDialog = false, networkMessage = null)
            // This call launches its own coroutine, so it returns at once instead of waiting for
            // the check to finish.
            checkAuthenticationStatus()
        }
    }

    fun checkAuthenticationStatus() {
        viewModelScope.launch {
            // Any previous error is cleared before the check, so a retry doesn't show a stale
            // message.
            _state.value = _state.value.copy(
                isLoading = true,
                loadingMessage = "Checking authentication...",
                error = null
            )

            try {
                LogUtil.d("SplashViewModel", "Starting authentication check...")

                val token = userPreferences.getAuthToken()
                val storeId = userPreferences.getStoreId()

                // A present token is logged as three asterisks and an absent one as null, so the
                // log never holds the token itself.
                LogUtil.d("SplashViewModel", "Retrieved token: ${token?.let { "***" }}..., storeId: $storeId")

                // Authenticated only with a non-blank token and a positive store id
                val isAuthenticated = !token.isNullOrBlank() && storeId != null && storeId > 0

                LogUtil.d("SplashViewModel", "Authentication status: $isAuthenticated (token exists: ${!token.isNullOrBlank()}, storeId exists: ${storeId != null})")

                // For example, token "abc" with storeId 0 fails the positive-id test and goes to
                // Login.
                if (isAuthenticated) {
                    // User is logged in, load store profile
                    LogUtil.d("SplashViewModel", "User is authenticated, loading store profile...")
                    _state.value = _state.value.copy(
                        loadingMessage = "Loading store information..."
                    )
                    loadStoreProfile()
                } else {
                    // User is not logged in
                    LogUtil.d("SplashViewModel", "User not authenticated, navigating to login")
                    _state.value = _state.value.copy(
                        isLoading = false,
                        navigationTarget = SplashNavigationTarget.Login
                    )
                }

            } catch (e: Exception) {
                // A failure while reading preferences still ends on Login, with the message kept
                // in error for display.
                LogUtil.e("SplashViewModel", "Exception during authentication check: ${e.message}")
                // Handle any errors
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = "Failed to check authentication status: ${e.message}",
                    navigationTarget = SplashNavigationTarget.Login // Default to login on error
                )
            }
        }
    }

    /**
     * Both branches write the same state, so the result is Dashboard whether or not anything
     * throws.
     */
    private suspend fun loadStoreProfile() {
        try {
            // Navigate straight to the dashboard without loading the profile here
            _state.value = _state.value.copy(
                isLoading = false,
                navigationTarget = SplashNavigationTarget.Dashboard
            )

        } catch (e: Exception) {
            // Proceed to dashboard even on failure
            _state.value = _state.value.copy(
                isLoading = false,
                navigationTarget = SplashNavigationTarget.Dashboard
            )
        }
    }

    fun retryAuthentication() {
        // Resetting navigationTarget to null means the UI sees a new target only when the new
        // check sets one.
        _state.value = _state.value.copy(error = null, navigationTarget = null)
        checkAuthenticationStatus()
    }

    /**
     * Only logoUrl changes, so calling this at any point leaves the navigation and network fields
     * as they are.
     */
    fun updateLogo(logoUrl: String?) {
        _state.value = _state.value.copy(logoUrl = logoUrl)
    }
}
