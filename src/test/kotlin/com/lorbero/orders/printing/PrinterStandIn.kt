// Printer stand-ins for tests: Robolectric's Bluetooth and USB shadows, with the bytes the app
// sends read back.
package com.lorbero.orders.printing

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.UUID
import com.lorbero.orders.testing.BackendRule
import org.robolectric.Shadows.shadowOf

private val SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

/**
 * A paired Bluetooth thermal printer. Robolectric hands out one RFCOMM socket for every device, so
 * whatever the app writes to it lands in [sink].
 */
class BluetoothPrinterStandIn(
    val name: String = "Thermal Printer",
    val address: String = "00:11:22:33:44:55",
    grantPermissions: Boolean = true
) {
    private val sink = PipedInputStream(1 shl 22)

    init {
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (grantPermissions) {
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        }
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(adapter).setBondedDevices(setOf(device))
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val socket = device.createRfcommSocketToServiceRecord(SPP)
        if (!grantPermissions) shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(socket).setOutputStream(PipedOutputStream(sink))
    }

    /** Bytes written and not read yet. */
    fun peek(): Int = sink.available()

    /** Everything written to the printer so far (and not read before). */
    fun printed(): ByteArray = ByteArray(sink.available()).also { sink.read(it) }
}

/** A USB printer (printer class, one bulk OUT endpoint) attached to the USB host. */
class UsbPrinterStandIn(val productName: String = "USB Thermal", val deviceName: String = "/dev/bus/usb/001/002") {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

    val device: UsbDevice = run {
        val endpoint = UsbEndpoint(0x01 or UsbConstants.USB_DIR_OUT, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)
        val usbInterface = UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2)
        usbInterface.setEndpoints(arrayOf<Parcelable>(endpoint))
        val configuration = UsbConfiguration(1, "config", 0, 50)
        configuration.setInterfaces(arrayOf<Parcelable>(usbInterface))
        UsbDevice.Builder(deviceName, 0x0483, 0x5720, 0, 0, 0, "Maker", productName, "1.0",
            arrayOf(configuration), null, false, false, false, false, false).build(IUsbSerialReader.Default())
    }

    /** Plugs the printer into the host (permission not yet granted unless [granted]). */
    fun attach(granted: Boolean = false) {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        shadowOf(usbManager).addOrUpdateUsbDevice(device, granted)
    }

    /** Everything the app has sent through the bulk OUT endpoint of [connection] (the app's open one). */
    fun printed(connection: UsbDeviceConnection): ByteArray {
        val stream = shadowOf(connection).outgoingDataStream
        return ByteArray(stream.available()).also { stream.read(it) }
    }
}

/**
 * Reads [bytes] as the app's ESC/POS raster: optional ESC @ (initialise) starting a job, ESC 3 24 (line
 * spacing of one band), then ESC * 33 bands of 24 dots, 384 dots wide, each ending in a line feed, and
 * an optional ESC 2 (default spacing). Returns the band count of each job (one job when no ESC @ is
 * sent); fails on anything else, and on a band fed at other than 24 dots, which leaves white gaps.
 */
fun rasterJobs(bytes: ByteArray): List<Int> {
    val band = 5 + 384 * 3 + 1
    val jobs = mutableListOf<Int>()
    var spacing: Int? = null
    var pos = 0
    while (pos < bytes.size) {
        if (bytes[pos] == 0x1B.toByte() && bytes[pos + 1] == 0x40.toByte()) {
            jobs += 0
            spacing = null
            pos += 2
            continue
        }
        if (bytes[pos] == 0x1B.toByte() && bytes[pos + 1] == 0x33.toByte()) {
            spacing = bytes[pos + 2].toInt()
            pos += 3
            continue
        }
        if (bytes[pos] == 0x1B.toByte() && bytes[pos + 1] == 0x32.toByte()) {
            spacing = null
            pos += 2
            continue
        }
        require(bytes[pos] == 0x1B.toByte() && bytes[pos + 1] == 0x2A.toByte() && bytes[pos + 2] == 0x21.toByte()) { "not ESC * 33 at $pos" }
        require(spacing == 24) { "band at $pos fed at ${spacing ?: "the default"} dots, not 24" }
        require(bytes[pos + 3] == 0x80.toByte() && bytes[pos + 4] == 0x01.toByte()) { "band not 384 dots wide at $pos" }
        require(bytes[pos + band - 1] == 0x0A.toByte()) { "band without line feed at $pos" }
        if (jobs.isEmpty()) jobs += 0
        jobs[jobs.lastIndex] = jobs.last() + 1
        pos += band
    }
    return jobs
}

/** Places a cash order of two teas in the backend stand-in (as the app would) and returns its record. */
@Suppress("UNCHECKED_CAST")
fun BackendRule.placeOrder(session: BackendRule.Session, table: String? = null, method: String = "cash"): Map<String, Any?> {
    val category = backend.call("POST", "api/store/categories", session.token, mapOf("name" to "Drinks")).body["data"] as Map<*, *>
    val item = (backend.call("POST", "api/store/items", session.token,
        mapOf("name" to "Masala Tea", "price" to "20", "category_id" to category["id"])).body["data"] as Map<*, *>)["item"] as Map<*, *>
    val params = mutableMapOf<String, Any?>("name" to "Asha", "mobile" to "9000000001", "method" to method,
        "items" to listOf(mapOf("id" to item["id"], "qty" to 2)))
    if (table != null) params["additional_data"] = mapOf("table" to table)
    return (backend.call("POST", "api/store/orders", session.token, params).body["data"] as Map<*, *>)["order"] as Map<String, Any?>
}
