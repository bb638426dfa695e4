/*
 * Drives a printer through Android's USB host API. printerDevices keeps the attached devices that
 * expose a bulk OUT endpoint, connectToDevice opens one and claims that endpoint's interface, and
 * write sends bytes through the stored connection and endpoint. Receipts are drawn as bitmaps and
 * converted to printer bytes before writing. Connection state and the latest device list are
 * published as state flows.
 */
package com.lorbero.orders.data.printer

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.lorbero.orders.service.BitmapPrintingService
import com.lorbero.orders.util.LogUtil
import com.lorbero.orders.utils.BitmapReceiptGenerator
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Printer attached by USB cable. A device is addressed by its UsbDevice name; bytes go out through
 * the first bulk OUT endpoint of the device. USB permission is asked for by MainActivity.
 */
@Singleton
class USBPrinterManager @Inject constructor(
    private val context: Context,
    private val bitmapPrintingService: BitmapPrintingService
) : PrinterManager {

    /**
     * Null when the system has no USB service; device lists are then empty and connecting fails
     * with "USB not available".
     */
    private val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
    /**
     * connection, usbInterface, endpoint and connectedDeviceName are set together by
     * connectToDevice and cleared together by disconnect.
     */
    private var connection: UsbDeviceConnection? = null
    private var usbInterface: UsbInterface? = null
    private var endpoint: UsbEndpoint? = null
    private var connectedDeviceName: String? = null

    private val _connectionState = MutableStateFlow<PrinterConnectionState>(PrinterConnectionState.Disconnected)
    override val connectionState: Flow<PrinterConnectionState> = _connectionState.asStateFlow()

    /**
     * Holds the result of the latest getAvailableDevices call; nothing else updates it.
     */
    private val _availableDevices = MutableStateFlow<List<PrinterDevice>>(emptyList())
    override val availableDevices: Flow<List<PrinterDevice>> = _availableDevices.asStateFlow()

    companion object {
        // Largest bulk transfer issued at once, in bytes; TIMEOUT_MS limits each transfer, in
        // milliseconds.
        private const val CHUNK_SIZE = 16384
        private const val TIMEOUT_MS = 5000
    }

    /**
     * True only if the USB service exists and the device supports USB host mode.
     */
    override fun isAvailable(): Boolean {
        return usbManager != null && context.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)
    }

    /**
     * True when at least one printer-capable device already has permission; with no such device
     * attached it is false.
     */
    override fun hasRequiredPermissions(): Boolean {
        return printerDevices().any { usbManager?.hasPermission(it) == true }
    }

    /**
     * Lists the attached devices that can take print data and that the user has allowed.
     */
    override suspend fun getAvailableDevices(): List<PrinterDevice> {
        // Devices without permission are left out rather than listed as unusable; address carries
        // the device name that connectToDevice looks up in deviceList.
        val devices = printerDevices()
            .filter { usbManager?.hasPermission(it) == true }
            .map { device ->
                PrinterDevice(
                    name = device.productName ?: "USB Printer",
                    address = device.deviceName,
                    isConnected = device.deviceName == connectedDeviceName,
                    isPaired = true
                )
            }
        _availableDevices.value = devices
        return devices
    }

    private fun printerDevices(): List<UsbDevice> {
        return usbManager?.deviceList?.values?.filter { findBulkOut(it) != null } ?: emptyList()
    }

    /**
     * Scans interfaces in index order and their endpoints in order, returning the first bulk OUT
     * pair; null if there is none.
     */
    private fun findBulkOut(device: UsbDevice): Pair<UsbInterface, UsbEndpoint>? {
        for (i in 0 until device.interfaceCount) {
            val usbInterface = device.getInterface(i)
            for (e in 0 until usbInterface.endpointCount) {
                val endpoint = usbInterface.getEndpoint(e)
                if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK &&
                    endpoint.direction == UsbConstants.USB_DIR_OUT
                ) {
                    return usbInterface to endpoint
                }
            }
        }
        return null
    }

    override suspend fun connectToDevice(deviceAddress: String): PrintResult = withContext(Dispatchers.IO) {
        // These checks run before any state change, so a missing service, unknown address or
        // missing permission returns an error and keeps the current connection.
        val manager = usbManager ?: return@withContext PrintResult.Error("USB not available")
        val device = manager.deviceList[deviceAddress]
            ?: return@withContext PrintResult.Error("USB printer not found")
        if (!manager.hasPermission(device)) {
            return@withContext PrintResult.Error("USB permission not granted")
        }

        // disconnect publishes Disconnected, so observers see Connecting, then Disconnected, then
        // Connected or Error.
        _connectionState.value = PrinterConnectionState.Connecting
        disconnect()

        val bulkOut = findBulkOut(device)
        val deviceConnection = bulkOut?.let { manager.openDevice(device) }
        // openDevice runs only when a bulk OUT endpoint exists, and claimInterface is forced so a
        // kernel driver holding the interface is detached; on any failure the opened connection is
        // closed and the error is both published and returned.
        if (bulkOut == null || deviceConnection == null || !deviceConnection.claimInterface(bulkOut.first, true)) {
            deviceConnection?.close()
            _connectionState.value = PrinterConnectionState.Error("Failed to open USB printer")
            return@withContext PrintResult.Error("Failed to open USB printer")
        }

        // Fields are stored only after a successful claim, so write never uses a half-opened
        // device.
        connection = deviceConnection
        usbInterface = bulkOut.first
        endpoint = bulkOut.second
        connectedDeviceName = device.deviceName
        _connectionState.value = PrinterConnectionState.Connected(
            PrinterDevice(
                name = device.productName ?: "USB Printer",
                address = device.deviceName,
                isConnected = true,
                isPaired = true
            )
        )
        PrintResult.Success
    }

    /**
     * Releases the claimed interface before closing; with nothing open it only resets the fields
     * and publishes Disconnected.
     */
    override fun disconnect() {
        usbInterface?.let { connection?.releaseInterface(it) }
        connection?.close()
        connection = null
        usbInterface = null
        endpoint = null
        connectedDeviceName = null
        _connectionState.value = PrinterConnectionState.Disconnected
    }

    // Sends the bytes in bulk transfers of at most CHUNK_SIZE bytes.
    private fun write(data: ByteArray): PrintResult {
        val deviceConnection = connection
        val out = endpoint
        if (deviceConnection == null || out == null) {
            return PrintResult.Error("Printer not connected")
        }
        var offset = 0
        while (offset < data.size) {
            // A 40000-byte image goes out as 16384, 16384 and 7232 bytes; an empty array sends
            // nothing and returns Success.
            val length = minOf(CHUNK_SIZE, data.size - offset)
            val sent = deviceConnection.bulkTransfer(out, data, offset, length, TIMEOUT_MS)
            // A negative result stops the loop at once; the remaining chunks are not sent.
            if (sent < 0) {
                return PrintResult.Error("USB transfer failed")
            }
            offset += length
        }
        return PrintResult.Success
    }

    override suspend fun printText(text: String): PrintResult = withContext(Dispatchers.IO) {
        write(text.toByteArray(Charsets.UTF_8))
    }

    override suspend fun printReceipt(receiptData: ReceiptData): PrintResult = withContext(Dispatchers.IO) {
        // Checked first so no bitmap is drawn without a connection.
        if (connection == null) {
            return@withContext PrintResult.Error("Printer not connected")
        }
        // Exceptions from drawing, converting or writing are logged and returned as an Error
        // instead of thrown.
        try {
            val bitmap = bitmapPrintingService.createReceiptBitmap(receiptData)
            write(bitmapPrintingService.bitmapToEscPos(bitmap))
        } catch (e: Exception) {
            LogUtil.e("USBPrinterManager", "Print failed: ${e.message}", e)
            PrintResult.Error("Print failed: ${e.message}")
        }
    }

    override suspend fun printTableReceipt(tableReceiptData: TableReceiptData): PrintResult = withContext(Dispatchers.IO) {
        if (connection == null) {
            return@withContext PrintResult.Error("Printer not connected")
        }
        try {
            // Table receipts are drawn by BitmapReceiptGenerator, then converted and written the
            // same way as order receipts.
            val bitmap = BitmapReceiptGenerator.generateTableReceiptBitmap(context, tableReceiptData)
            write(bitmapPrintingService.bitmapToEscPos(bitmap))
        } catch (e: Exception) {
            LogUtil.e("USBPrinterManager", "Print failed: ${e.message}", e)
            PrintResult.Error("Print failed: ${e.message}")
        }
    }

    override fun getConnectionType(): PrinterConnectionType = PrinterConnectionType.USB
}
