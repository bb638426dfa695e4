/*
 * Forwards the observed connection state and the UI state's connected device to
 * ConnectionStatusCard, recomposing when either state changes.
 */
package com.lorbero.orders.presentation.printer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.lorbero.orders.data.printer.PrinterConnectionState

/**
 * List item showing the current printer connection state and connected device.
 */
@Composable
internal fun LazyItemScope.ConnectionStatusItem(
    connectionStateState: State<PrinterConnectionState>,
    uiStateState: State<PrinterSettingsUiState>
) {
    // The device and the connection state come from separate State objects and may change
    // independently of each other.
    ConnectionStatusCard(
        connectionStateState.value,
        uiStateState.value.connectedDevice
    )
}
