/*
 * Writes each emitted Double into the view model's _range state, so the latest emission wins.
 */
package com.lorbero.orders.presentation.settings

import kotlinx.coroutines.flow.FlowCollector

internal class RangeCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        viewModel._range.value = value
    }
}
