/*
 * Feeds ConnectionTypeCard the current type plus the Bluetooth and USB availability flags, and
 * routes the user's choice to the view model.
 */
package com.lorbero.orders.presentation.printer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.lorbero.orders.data.printer.PrinterConnectionType

/**
 * List item that lets the user pick the printer connection type.
 */
@Composable
internal fun LazyItemScope.ConnectionTypeItem(
    viewModel: PrinterSettingsViewModel,
    selectedConnectionTypeState: State<PrinterConnectionType>,
    uiStateState: State<PrinterSettingsUiState>
) {
    // The trailing lambda sends the picked type to setConnectionType; the shown selection changes
    // only once selectedConnectionTypeState does.
    ConnectionTypeCard(
        selectedConnectionTypeState.value,
        uiStateState.value.isBluetoothEnabled,
        uiStateState.value.isUSBAvailable
    ) { viewModel.setConnectionType(it) }
}
