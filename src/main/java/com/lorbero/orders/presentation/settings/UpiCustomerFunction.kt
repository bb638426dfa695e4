package com.lorbero.orders.presentation.settings

/**
 * Passes each change straight to onUpiCustomerChanged with no filtering here.
 */
private class UpiCustomerFunction(private val viewModel: SettingsViewModel) : (kotlin.Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onUpiCustomerChanged(p1)
    }
}
