package com.lorbero.orders.presentation.settings

/**
 * Passes the switch's new checked value straight to the view model.
 */
private class AutoPrintReceiptsFunction(private val viewModel: SettingsViewModel) : (kotlin.Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onAutoPrintReceiptsChanged(p1)
    }
}
