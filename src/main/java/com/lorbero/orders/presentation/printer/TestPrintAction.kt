/*
 * A no-argument callback that asks the view model to run testPrint.
 */
package com.lorbero.orders.presentation.printer

internal class TestPrintAction(
    private val viewModel: PrinterSettingsViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.testPrint()
    }
}
