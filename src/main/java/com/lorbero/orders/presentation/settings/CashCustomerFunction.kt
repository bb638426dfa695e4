package com.lorbero.orders.presentation.settings

/**
 * Relays each change to onCashCustomerChanged as is, without checking other flags.
 */
private class CashCustomerFunction(private val viewModel: SettingsViewModel) : (kotlin.Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onCashCustomerChanged(p1)
    }
}
