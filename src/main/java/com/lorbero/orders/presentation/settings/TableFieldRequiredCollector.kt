package com.lorbero.orders.presentation.settings

import kotlinx.coroutines.flow.FlowCollector

internal class TableFieldRequiredCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Copies the current state so only tableColumnEnabled changes.
        viewModel._uiState.value = viewModel._uiState.value.copy(tableColumnEnabled = value)
    }
}
