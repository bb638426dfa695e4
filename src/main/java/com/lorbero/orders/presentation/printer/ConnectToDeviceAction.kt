/*
 * A no-argument callback that asks the view model to connect to the device given at construction.
 */
package com.lorbero.orders.presentation.printer

import com.lorbero.orders.data.printer.PrinterDeviceInfo

internal class ConnectToDeviceAction(
    private val viewModel: PrinterSettingsViewModel,
    private val deviceInfo: PrinterDeviceInfo,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.connectToDevice(deviceInfo)
    }
}
