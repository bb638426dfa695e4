/*
 * Contract for finding printers, connecting to one and printing receipts or plain text. Devices
 * and connection state are exposed as flows, and each print or connect call suspends and returns a
 * PrintResult.
 */
package com.lorbero.orders.data.printer

import kotlinx.coroutines.flow.Flow

interface PrinterManager {

    val availableDevices: Flow<List<PrinterDevice>>

    val connectionState: Flow<PrinterConnectionState>

    suspend fun getAvailableDevices(): List<PrinterDevice>

    /**
     * Takes the address string that PrinterDevice carries.
     */
    suspend fun connectToDevice(deviceAddress: String): PrintResult

    fun disconnect()

    suspend fun printReceipt(receiptData: ReceiptData): PrintResult

    suspend fun printTableReceipt(tableReceiptData: TableReceiptData): PrintResult

    suspend fun printText(text: String): PrintResult

    fun hasRequiredPermissions(): Boolean

    fun isAvailable(): Boolean

    fun getConnectionType(): PrinterConnectionType
}
