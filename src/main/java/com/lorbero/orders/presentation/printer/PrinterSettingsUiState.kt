package com.lorbero.orders.presentation.printer

import com.lorbero.orders.data.printer.PrinterConnectionType
import com.lorbero.orders.data.printer.PrinterDevice

/**
 * UI State for printer settings
 */
data class PrinterSettingsUiState(
    val isBluetoothEnabled: Boolean = false,
    val hasBluetoothPermissions: Boolean = false,
    val isUSBAvailable: Boolean = false,
    val hasUSBPermissions: Boolean = false,
    val selectedConnectionType: PrinterConnectionType = PrinterConnectionType.BLUETOOTH,
    val connectedDevice: PrinterDevice? = null,
    val isTestPrinting: Boolean = false,
    val isConnecting: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
)
