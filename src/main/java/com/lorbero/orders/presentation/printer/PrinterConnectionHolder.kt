/*
 * Process-wide mutable slot for the connected printer device, null when none.
 */
package com.lorbero.orders.presentation.printer

import com.lorbero.orders.data.printer.PrinterDevice

object PrinterConnectionHolder {
    var connectedDevice: PrinterDevice? = null
}
