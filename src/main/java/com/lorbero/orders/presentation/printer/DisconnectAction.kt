/*
 * A no-argument callback that asks the view model to disconnect.
 */
package com.lorbero.orders.presentation.printer

internal class DisconnectAction(
    private val viewModel: PrinterSettingsViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.disconnect()
    }
}
