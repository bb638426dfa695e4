/*
 * States a printer connection passes through; only Connected names the device that is in use.
 */
package com.lorbero.orders.data.printer

sealed class PrinterConnectionState {
    object Disconnected : PrinterConnectionState()
    object Connecting : PrinterConnectionState()
    data class Connected(val device: PrinterDevice) : PrinterConnectionState()
    data class Error(val message: String) : PrinterConnectionState()
}
