/*
 * Writes each emitted Boolean into the view model's _enabled state, replacing its previous value.
 */
package com.lorbero.orders.presentation.settings

import kotlinx.coroutines.flow.FlowCollector

internal class EnabledCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._enabled.value = value
    }
}
