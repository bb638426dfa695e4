package com.lorbero.orders.presentation.settings

/**
 * Forwards the cash toggle's new value and keeps no local state.
 */
private class CashEnabledFunction(private val viewModel: SettingsViewModel) : (kotlin.Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onCashEnabledChanged(p1)
    }
}
