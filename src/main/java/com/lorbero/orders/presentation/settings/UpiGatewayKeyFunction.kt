package com.lorbero.orders.presentation.settings

/**
 * Forwards every edit unfiltered, so an empty string still reaches onUpiGatewayKeyChanged.
 */
private class UpiGatewayKeyFunction(private val viewModel: SettingsViewModel) : (kotlin.String) -> Unit {
    override fun invoke(p1: kotlin.String) {
        viewModel.onUpiGatewayKeyChanged(p1)
    }
}
