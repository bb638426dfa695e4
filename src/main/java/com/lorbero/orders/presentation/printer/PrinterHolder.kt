/*
 * Process-wide mutable slot for one BluetoothPrinterManager, null until assigned.
 */
package com.lorbero.orders.presentation.printer

import com.lorbero.orders.data.printer.BluetoothPrinterManager

object PrinterHolder {
    var bluetoothPrinterManager: BluetoothPrinterManager? = null
}
