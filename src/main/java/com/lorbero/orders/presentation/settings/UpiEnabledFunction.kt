package com.lorbero.orders.presentation.settings

/**
 * Forwards the UPI toggle value unchanged and leaves any effect to the view model.
 */
private class UpiEnabledFunction(private val viewModel: SettingsViewModel) : (kotlin.Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onUpiEnabledChanged(p1)
    }
}
