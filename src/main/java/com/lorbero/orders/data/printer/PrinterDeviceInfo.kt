/*
 * Pairs a printer device with the connection type used to reach it.
 */
package com.lorbero.orders.data.printer

data class PrinterDeviceInfo(

    val device: PrinterDevice,

    val connectionType: PrinterConnectionType

)
