package com.lorbero.orders.data.printer

/**
 * How a printer is attached: over Bluetooth (SPP) or over a USB cable.
 */
enum class PrinterConnectionType {
    BLUETOOTH,
    USB
}
