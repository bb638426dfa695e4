/*
 * Identifies a printer by name and address; both status flags default to false.
 */
package com.lorbero.orders.data.printer

data class PrinterDevice(
    val name: String,
    val address: String,
    val isConnected: Boolean = false,
    val isPaired: Boolean = false
)
