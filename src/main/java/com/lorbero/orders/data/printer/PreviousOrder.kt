package com.lorbero.orders.data.printer

/**
 * Copies chosen for the next receipt print. The view models set the flags before printing;
 * BluetoothPrinterManager clears each one once its copy has been sent.
 */
object PreviousOrder {
    var customerPrint: Boolean = false
    var kotPrint: Boolean = false
    var orderPrintEnable: Boolean = true
}
