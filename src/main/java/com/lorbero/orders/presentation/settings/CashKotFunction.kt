package com.lorbero.orders.presentation.settings

/**
 * Hands the new value to onCashKotChanged and holds nothing itself.
 */
private class CashKotFunction(private val viewModel: SettingsViewModel) : (kotlin.Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onCashKotChanged(p1)
    }
}
