/*
 * Maps the stages of a receipt print onto the view model's _state through isPrinting and
 * printMessage. Loading sets isPrinting and clears any earlier printMessage, so an old result is
 * not shown while a new print runs. Success and Error both clear isPrinting and leave a message.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector

private class PrintReceiptCollector(
    private val viewModel: OrderDetailsViewModel,
) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        when (value) {
            is Resource.Loading -> {
                // Clearing printMessage here also drops any message set by printer connection
                // events, which write the same field.
                viewModel._state.value =
                    viewModel._state.value.copy(
                        isPrinting = true,
                        printMessage = null,
                    )
            }
            is Resource.Success -> {
                viewModel._state.value =
                    viewModel._state.value.copy(
                        isPrinting = false,
                        printMessage = "Receipt printed successfully",
                    )
            }
            is Resource.Error -> {
                // The failure text goes into printMessage, the same field as the success text,
                // not into error.
                viewModel._state.value =
                    viewModel._state.value.copy(
                        isPrinting = false,
                        printMessage = value.message,
                    )
            }
        }
    }
}
