/*
 * Picks the status card for the chosen printer connection type from two observed states and feeds
 * it flags from the settings UI state; only the Bluetooth branch passes actions, forwarding them
 * to the view model or the permission launcher.
 */
package com.lorbero.orders.presentation.printer

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.lorbero.orders.data.printer.PrinterConnectionType

/**
 * List item showing the Bluetooth or USB status, depending on the selected connection type.
 */
@Composable
internal fun LazyItemScope.BluetoothOrUsbStatusItem(
    viewModel: PrinterSettingsViewModel,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    requiredPermissions: Array<String>,
    selectedConnectionTypeState: State<PrinterConnectionType>,
    uiStateState: State<PrinterSettingsUiState>
) {
    // Reading both states' values here makes this item recompose whenever the selected type or the
    // UI state changes.
    when (selectedConnectionTypeState.value) {
        PrinterConnectionType.BLUETOOTH -> {
            val bluetoothEnabled = uiStateState.value.isBluetoothEnabled
            val permissionsGranted = uiStateState.value.hasBluetoothPermissions
            // The two callbacks run only when the card invokes them, so nothing is requested
            // during composition.
            BluetoothStatusCard(
                bluetoothEnabled,
                permissionsGranted,
                { viewModel.requestBluetoothEnable() },
                { permissionLauncher.launch(requiredPermissions) }
            )
        }
        PrinterConnectionType.USB -> {
            // Unlike the Bluetooth branch, the USB card receives only flags and no actions.
            USBStatusCard(
                uiStateState.value.isUSBAvailable,
                uiStateState.value.hasUSBPermissions
            )
        }
    }
}
