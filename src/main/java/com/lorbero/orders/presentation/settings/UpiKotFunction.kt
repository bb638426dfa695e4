package com.lorbero.orders.presentation.settings

/**
 * Relays the checked value to onUpiKotChanged and keeps no state of its own.
 */
private class UpiKotFunction(private val viewModel: SettingsViewModel) : (kotlin.Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.onUpiKotChanged(p1)
    }
}
