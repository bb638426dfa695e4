/*
 * Exposes the debug notification-printing state to the UI as a read-only flow. It runs two actions
 * through the injected helper, each launched in viewModelScope. Each action sets a busy flag,
 * calls the helper, then clears the flag and stores either its result or an error message. An
 * error stays set until clearError is called.
 */
package com.lorbero.orders.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DebugNotificationViewModel @Inject constructor(
    private val debugHelper: NotificationPrintingDebugHelper
) : ViewModel() {

    private val _uiState = MutableStateFlow(DebugUiState())
    val uiState: StateFlow<DebugUiState> = _uiState.asStateFlow()

    fun runDebugCheck() {
        viewModelScope.launch {
            // Clears any previous report so a stale result isn't shown while loading; an earlier
            // error is left as it was.
            _uiState.value = _uiState.value.copy(isLoading = true, debugResult = null)

            try {
                val result = debugHelper.debugNotificationPrintingSetup()
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    debugResult = result
                )
            } catch (e: Exception) {
                // Any exception becomes a message here, and debugResult stays null from the reset
                // above.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Debug check failed: ${e.message}"
                )
            }
        }
    }

    fun simulateNotification() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSimulating = true)

            try {
                // Log current state
                debugHelper.logCurrentState()

                // Simulate a notification payload
                val simulatedPayload = debugHelper.simulateNotificationPayload()

                LogUtil.d("DebugNotification", "Simulating notification with payload: $simulatedPayload")

                // Reads order_id from the payload map; if the key is missing, the message prints
                // null.
                _uiState.value = _uiState.value.copy(
                    isSimulating = false,
                    lastSimulation = "Simulated notification with order_id: ${simulatedPayload["order_id"]}"
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isSimulating = false,
                    error = "Simulation failed: ${e.message}"
                )
            }
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
