/*
 * Turns printer connection events into updates of the view model's _state, each time writing back
 * a copy of the current value with a few fields changed. Connected, Error and Disconnected act
 * only while isConnectingPrinter is true, so events that arrive with no connect attempt pending
 * leave the state alone, and Connecting never changes it. Each handled event clears
 * isConnectingPrinter and sets a printMessage, and only Connected also closes the connect dialog.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.printer.PrinterConnectionState
import kotlinx.coroutines.flow.FlowCollector

private class ConnectionStateCollector(
    private val viewModel: OrderDetailsViewModel,
) : FlowCollector<PrinterConnectionState> {
    override suspend fun emit(value: PrinterConnectionState) {
        when (value) {
            is PrinterConnectionState.Connected -> {
                // Because the first handled event clears the flag, repeated Connected events after
                // it do nothing.
                if (viewModel._state.value.isConnectingPrinter) {
                    viewModel._state.value =
                        viewModel._state.value.copy(
                            isConnectingPrinter = false,
                            printMessage = "Printer connected successfully",
                            showConnectPrinterDialog = false,
                        )
                }
            }
            is PrinterConnectionState.Error -> {
                // showConnectPrinterDialog is left as it is here and on disconnect, so only a successful
                // connection closes the dialog.
                if (viewModel._state.value.isConnectingPrinter) {
                    viewModel._state.value =
                        viewModel._state.value.copy(
                            isConnectingPrinter = false,
                            printMessage = "Connection failed: ${value.message}",
                        )
                }
            }
            is PrinterConnectionState.Disconnected -> {
                // A disconnect counts as an ended attempt only while connecting; when a printer
                // that is already connected drops, no message is set.
                if (viewModel._state.value.isConnectingPrinter) {
                    viewModel._state.value =
                        viewModel._state.value.copy(
                            isConnectingPrinter = false,
                            printMessage = "Printer disconnected",
                        )
                }
            }
            is PrinterConnectionState.Connecting -> {
                // No state change while connecting
            }
        }
    }
}
