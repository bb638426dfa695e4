/*
 * Turns unauthorized events from the injected handler into a boolean StateFlow that starts false
 * and is set true on each event. The composable handler collects this flag and, after navigating,
 * calls onNavigationHandled to clear it. Collection runs in viewModelScope from construction, so
 * events are observed for as long as this view model lives.
 */
package com.lorbero.orders.presentation.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.domain.service.UnauthorizedResponseHandler
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel that observes unauthorized response events and triggers navigation to login screen.
 */
@HiltViewModel
class UnauthorizedNavigationViewModel @Inject constructor(
    private val unauthorizedResponseHandler: UnauthorizedResponseHandler
) : ViewModel() {

    private val _shouldNavigateToLogin = MutableStateFlow(false)
    val shouldNavigateToLogin: StateFlow<Boolean> = _shouldNavigateToLogin.asStateFlow()

    init {
        // Observe unauthorized events and flag navigation to login
        viewModelScope.launch {
            unauthorizedResponseHandler.unauthorizedEvents.collect {
                LogUtil.d(
                    "UnauthorizedNavigationViewModel",
                    "Received unauthorized event - triggering navigation to login"
                )
                // Several events arriving while the flag is already true merge into one emission,
                // so they cause only one navigation.
                _shouldNavigateToLogin.value = true
            }
        }
    }

    /**
     * Reset the navigation state after handling the navigation event
     */
    fun onNavigationHandled() {
        LogUtil.d(
            "UnauthorizedNavigationViewModel",
            "Received unauthorized event - triggering not navigation to login"
        )
        // Setting false re-arms the flag, so the next event is a real change that collectors see.
        _shouldNavigateToLogin.value = false
    }
}
