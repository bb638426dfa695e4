/*
 * On a success result, saves the captured state's GST fields to user preferences and resets the
 * view model's GST baseline to them; an error result stores its message in the shared cell.
 */
package com.lorbero.orders.presentation.settings

import com.lorbero.orders.domain.model.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class SaveGstCollector(
    private val viewModel: SettingsViewModel,
    private val state: SettingsUiState,
    private val error: Ref.ObjectRef<String?>
) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            if (value is Resource.Success) {
                // The percent sign is stripped before parsing, so "18%" is saved as 18.
                viewModel.userPreferences.saveGstSettings(
                    state.gstEnabled,
                    state.gstNumber,
                    state.gstPercentage.replace("%", "").toInt()
                )
                viewModel.originalGstState = GstState(
                    state.gstEnabled,
                    state.gstNumber,
                    state.gstPercentage.replace("%", "")
                )
            } else if (value is Resource.Error) {
                error.element = value.message
            }
        }
}
