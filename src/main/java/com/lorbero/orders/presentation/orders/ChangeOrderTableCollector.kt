/*
 * Applies the result of a table change to the order details state that OrderDetailsViewModel
 * holds: success writes the new table into the current order's additionalData under the "table"
 * key, loading does nothing, and an error assigns an equal copy of the state.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.ChangeTableModel
import com.lorbero.orders.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ChangeOrderTableCollector(
    private val viewModel: OrderDetailsViewModel,
    private val table: String
) : FlowCollector<Resource<ChangeTableModel>> {
    override suspend fun emit(value: Resource<ChangeTableModel>) {
        when (value) {
            is Resource.Loading -> {
            }
            is Resource.Success -> {
                // Update order table in state
                viewModel._state.update { currentState ->
                    currentState.copy(
                        order = currentState.order?.copy(
                            additionalData = currentState.order.additionalData
                                ?.toMutableMap()
                                ?.apply { this["table"] = table }
                        )
                    )
                }
            }
            is Resource.Error -> {
                // Re-applies the current state unchanged
                viewModel._state.value = viewModel._state.value.copy()
            }
        }
    }
}
