/*
 * Keeps one Bluetooth serial connection to a receipt printer, publishes its connection state and
 * paired devices as flows, and prints receipts by drawing them as bitmaps and turning those into
 * ESC/POS raster bytes. connectToPrinter opens the socket, keeps its output stream and registers
 * this instance with PrinterHolder; disconnect closes both and clears them. Every print path first
 * checks that stream, then goes bitmap generator → printBitmap → convertBitmapToEscPos → write.
 * printReceipt is driven by the PreviousOrder flags: it prints a customer copy, waits, then prints
 * a kitchen ticket, and reports each step to StoreRepository. Connect must succeed before any
 * print call can write.
 */
package com.lorbero.orders.data.printer

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.app.ActivityCompat
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.presentation.printer.PrinterHolder
import com.lorbero.orders.service.BitmapPrintingService
import com.lorbero.orders.util.GujaratiTextHandler
import com.lorbero.orders.util.LogUtil
import com.lorbero.orders.utils.BitmapReceiptGenerator
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * As a singleton, every class that injects this one shares the single socket and output stream
 * held below.
 */
@Singleton
class BluetoothPrinterManager @Inject constructor(
    private val context: Context,
    private val bitmapPrintingService: BitmapPrintingService,
    private val storeRepository: StoreRepository,
    private val userPreferences: UserPreferences
) : PrinterManager {
    
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, so each use below either
     * null-checks it or uses a safe call.
     */
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Replaced by connectToPrinter and cleared by disconnect; isDeviceConnected compares against
     * its remote address.
     */
    private var bluetoothSocket: BluetoothSocket? = null
    /**
     * A non-null stream is what every print method takes to mean "connected"; it is set only after
     * connect() returns and nulled in disconnect.
     */
    var outputStream: OutputStream? = null

    // State flows
    private val _connectionState = MutableStateFlow<PrinterConnectionState>(PrinterConnectionState.Disconnected)
    /**
     * Moves through Connecting to Connected or Error during a connect, and disconnect always
     * resets it to Disconnected.
     */
    override val connectionState: Flow<PrinterConnectionState> = _connectionState.asStateFlow()

    private val _discoveredDevices = MutableStateFlow<List<PrinterDevice>>(emptyList())
    val discoveredDevices: Flow<List<PrinterDevice>> = _discoveredDevices.asStateFlow()

    private val _pairedDevices = MutableStateFlow<List<PrinterDevice>>(emptyList())
    val pairedDevices: Flow<List<PrinterDevice>> = _pairedDevices.asStateFlow()
    
    /**
     * Reads the same state as pairedDevices, so it updates whenever getPairedDevices runs.
     */
    override val availableDevices: Flow<List<PrinterDevice>> = _pairedDevices.asStateFlow()

    companion object {
        // Standard UUID for Serial Port Profile (SPP)
        private val SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
    
    override fun isAvailable(): Boolean {
        return bluetoothAdapter?.isEnabled == true
    }
    
    /**
     * From API 31 the runtime BLUETOOTH_CONNECT and BLUETOOTH_SCAN permissions are checked, below
     * it BLUETOOTH and BLUETOOTH_ADMIN; both of the pair must be granted.
     */
    override fun hasRequiredPermissions(): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_SCAN) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_ADMIN) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }
    }
    
    override suspend fun getAvailableDevices(): List<PrinterDevice> {
        return getPairedDevices()
    }



    // JVM name differs from the pairedDevices property getter
    @JvmName("getPairedDevicesList")
    fun getPairedDevices(): List<PrinterDevice> {
        // The cached list is cleared as well, so collectors do not keep showing devices that can
        // no longer be read.
        if (!hasBluetoothPermissions() || bluetoothAdapter == null) {
            _pairedDevices.value = emptyList()
            return emptyList()
        }
        
        // Each bonded device becomes a PrinterDevice; a device with no name gets "Unknown Device",
        // and only the device behind the current live socket is marked connected.
        val bluetoothDevices = bluetoothAdapter.getBondedDevices()
        val devices = bluetoothDevices?.map { device ->
            PrinterDevice(
                name = device.name ?: "Unknown Device",
                address = device.address,
                isConnected = isDeviceConnected(device.address),
                isPaired = true
            )
        } ?: emptyList()
        _pairedDevices.value = devices
        return devices
    }
    
    /**
     * Needs both a matching address and a socket that reports connected, so a closed or failed
     * socket gives false.
     */
    private fun isDeviceConnected(deviceAddress: String): Boolean {
        return bluetoothSocket?.remoteDevice?.address == deviceAddress && 
               bluetoothSocket?.isConnected == true
    }



    override suspend fun connectToDevice(deviceAddress: String): PrintResult {
        return connectToPrinter(deviceAddress)
    }
    
    /**
     * Runs on the IO dispatcher because connect() blocks until the link is up or fails.
     */
    suspend fun connectToPrinter(deviceAddress: String): PrintResult = withContext(Dispatchers.IO) {
        if (!hasBluetoothPermissions() || bluetoothAdapter == null) {
            return@withContext PrintResult.Error("Bluetooth permissions not granted")
        }
        
        try {
            // The disconnect call below resets the state to Disconnected, so collectors see
            // Connecting, then Disconnected, then Connected or Error.
            _connectionState.value = PrinterConnectionState.Connecting

            
            // Close existing connection
            disconnect()
            
            // Connect to device
            val device = bluetoothAdapter.getRemoteDevice(deviceAddress)
            // The socket is stored before connecting so that disconnect can close it if connect()
            // throws.
            bluetoothSocket = device.createRfcommSocketToServiceRecord(SPP_UUID)
            
            // Discovery is cancelled first since an active scan slows down the connection attempt.
            bluetoothAdapter.cancelDiscovery()
            // Blocks the IO thread; a failed link throws IOException, which is handled below.
            bluetoothSocket?.connect()
            
            outputStream = bluetoothSocket?.outputStream
            // The instance is published to PrinterHolder only once the stream exists.
            PrinterHolder.bluetoothPrinterManager = this@BluetoothPrinterManager
            
            val connectedDevice = PrinterDevice(
                name = device.name ?: "Unknown Device",
                address = device.address,
                isConnected = true,
                isPaired = true
            )
            
            _connectionState.value = PrinterConnectionState.Connected(connectedDevice)


            
            PrintResult.Success
            
        } catch (e: IOException) {
            // The disconnect that follows overwrites this Error state with Disconnected, so the
            // failure text reaches the caller only through the returned result.
            _connectionState.value = PrinterConnectionState.Error("Failed to connect: ${e.message}")
            disconnect()
            PrintResult.Error("Connection failed: ${e.message}")
        } catch (e: SecurityException) {
            // Unlike the IOException path, the socket is not closed here and the state stays
            // Error.
            _connectionState.value = PrinterConnectionState.Error("Permission denied")
            PrintResult.Error("Permission denied")
        }
    }
    
    /**
     * The finally block clears both fields and sets Disconnected even when closing throws.
     */
    override fun disconnect() {
        try {
            outputStream?.close()
            bluetoothSocket?.close()
        } catch (e: IOException) {
            // Ignore
        } finally {
            outputStream = null
            bluetoothSocket = null
            _connectionState.value = PrinterConnectionState.Disconnected
        }
    }
    
    /**
     * Fails fast when no stream exists; an IOException during the write becomes an Error result
     * rather than a thrown exception.
     */
    override suspend fun printText(text: String): PrintResult = withContext(Dispatchers.IO) {
        if (outputStream == null) {
            return@withContext PrintResult.Error("Printer not connected")
        }
        
        try {
            // Prepare text for Gujarati rendering
            val preparedText = GujaratiTextHandler.prepareForPrinting(text)
            
            // Prefix Gujarati charset commands if needed
            if (GujaratiTextHandler.containsGujarati(text)) {
                val commands = GujaratiTextHandler.getGujaratiCharsetCommands() + preparedText
            }
            
            outputStream?.write(text.toByteArray(Charsets.UTF_8))
            outputStream?.flush()
            PrintResult.Success
        } catch (e: IOException) {
            PrintResult.Error("Print failed: ${e.message}")
        }
    }

    
    /**
     * Returns "Skipped duplicate" while PreviousOrder.orderPrintEnable is false;
     * printReceiptAsBitmap clears that flag after a full run, so repeat calls do nothing until it
     * is set true again.
     */
    override suspend fun printReceipt(receiptData: ReceiptData): PrintResult = withContext(Dispatchers.IO) {
        LogUtil.d("BluetoothPrinterManager", "printReceipt called")
        if(!PreviousOrder.orderPrintEnable ){
            return@withContext PrintResult.Error("Skipped duplicate")
        }
        if (outputStream == null) {
            LogUtil.e("BluetoothPrinterManager", "Print failed: Printer not connected - outputStream is null")
            return@withContext PrintResult.Error("Printer not connected")
        }
        
        try {
            LogUtil.d("BluetoothPrinterManager", "Using bitmap printing for exact preview match")
            // Any exception thrown while rendering or writing is caught below and returned as an
            // Error.
            return@withContext printReceiptAsBitmap(receiptData)
            
        } catch (e: Exception) {
            LogUtil.e("BluetoothPrinterManager", "Print failed with exception: ${e.message}", e)
            PrintResult.Error("Print failed: ${e.message}")
        }
    }
    
    /**
     * Has no orderPrintEnable gate, so each call prints again as long as a stream exists.
     */
    override suspend fun printTableReceipt(tableReceiptData: TableReceiptData): PrintResult = withContext(Dispatchers.IO) {
        LogUtil.d("BluetoothPrinterManager", "printReceipt called")
        if (outputStream == null) {
            LogUtil.e("BluetoothPrinterManager", "Print failed: Printer not connected - outputStream is null")
            return@withContext PrintResult.Error("Printer not connected")
        }
        
        try {
            LogUtil.d("BluetoothPrinterManager", "Using bitmap printing for exact preview match")
            return@withContext printTableReceiptAsBitmap(tableReceiptData)
            
        } catch (e: Exception) {
            LogUtil.e("BluetoothPrinterManager", "Print failed with exception: ${e.message}", e)
            PrintResult.Error("Print failed: ${e.message}")
        }
    }
    
    /**
     * Renders and sends the table receipt only; no PreviousOrder flags or repository calls are
     * involved.
     */
    private suspend fun printTableReceiptAsBitmap(tableReceiptData: TableReceiptData): PrintResult {
        try {
            val receiptBitmap = BitmapReceiptGenerator.generateTableReceiptBitmap(
                context = context,
                tableReceiptData = tableReceiptData
            )
            printBitmap(receiptBitmap)

            return PrintResult.Success
            
        } catch (e: Exception) {
            LogUtil.e("BluetoothPrinterManager", "Bitmap printing failed: ${e.message}", e)
            return PrintResult.Error("Bitmap printing failed: ${e.message}")
        }

        
    }

    /**
     * Each PreviousOrder flag is cleared only after its own bitmap is sent, so an exception
     * partway through leaves the later flags set and skips printConfirm.
     */
    private suspend fun printReceiptAsBitmap(receiptData: ReceiptData): PrintResult {
        try {
            val order = createOrderFromReceiptData(receiptData)

            if (PreviousOrder.customerPrint){
                val receiptBitmap = BitmapReceiptGenerator.generateReceiptBitmap(
                    context = context,
                    order = order,
                    storeName = receiptData.storeName,
                    storeAddress = receiptData.storeAddress,
                    storePhone = receiptData.storePhone,
                    receiptData = receiptData
                )

                printBitmap(receiptBitmap)
                PreviousOrder.customerPrint = false
                val duration = userPreferences.getDuration()
                // getDuration is treated as seconds, for example 3 gives a 3000 ms pause between
                // the customer copy and the kitchen ticket.
                delay(duration.toLong() * 1000L)

            }
            LogUtil.d("BluetoothPrinterManager", "Creating receipt bitmap using BitmapReceiptGenerator")




            // Create receipt bitmap using BitmapReceiptGenerator


            if (PreviousOrder.kotPrint) {

                val kotBitmap =
                    createKotBitmap(order, receiptData)
                printBitmap(kotBitmap)
                // orderProceed runs only after the kitchen ticket bytes have been written and
                // flushed.
                storeRepository.orderProceed(receiptData.id)

                PreviousOrder.kotPrint = false

            }

            LogUtil.d("BluetoothPrinterManager", "Converting bitmap to ESC/POS commands")



            
            // Reached even when neither flag was set, so printConfirm is sent and the gate closes
            // without any bitmap being printed.
            PreviousOrder.orderPrintEnable = false
            storeRepository.printConfirm(receiptData.id)
            
            return PrintResult.Success
            
        } catch (e: Exception) {
            LogUtil.e("BluetoothPrinterManager", "Bitmap printing failed: ${e.message}", e)
            return PrintResult.Error("Bitmap printing failed: ${e.message}")
        }
    }

    private fun createKotBitmap(order: Order, receiptData: ReceiptData): Bitmap {
        return BitmapReceiptGenerator.generateKOTReceiptBitmap(
            context = context,
            order = order,
            storeName = receiptData.storeName,
            receiptData = receiptData
        )

    }
    /**
     * Each bitmap is written and flushed in one go and then followed by a 500 ms pause; with a
     * null stream the safe calls write nothing and no error is raised.
     */
    private suspend fun printBitmap(bitmap: Bitmap){

        withContext(Dispatchers.IO) {

            val escPosData = convertBitmapToEscPos(bitmap)


            // Send the bitmap data to printer
            outputStream?.write(escPosData)


            outputStream?.flush()

            // Small delay to ensure printing completes
            delay(500)

            }

    }
    override fun getConnectionType(): PrinterConnectionType = PrinterConnectionType.BLUETOOTH
    
    fun isBluetoothEnabled(): Boolean = isAvailable()
    
    fun hasBluetoothPermissions(): Boolean = hasRequiredPermissions()
    
    /**
     * A non-numeric order number becomes 1 for both id and orderNumber, for example "42" gives 42
     * but "A12" gives 1; createdAt joins date and time with a single space.
     */
    private fun createOrderFromReceiptData(receiptData: ReceiptData): Order {
        return Order(
            id = receiptData.orderNumber.toIntOrNull() ?: 1,
            orderNumber = receiptData.orderNumber.toIntOrNull() ?: 1,
            customerName = receiptData.customerName,
            customerMobile = receiptData.customerMobile,
            totalAmount = receiptData.total.toString(),
            subtotal = receiptData.subtotal,
            gstPercentage = receiptData.gstPercentage,
            gstAmount = receiptData.gstAmount,
            roundOff = receiptData.roundOff,
            paymentMethod = getPaymentMethodCode(receiptData.paymentMethod),
            paymentStatus = "paid",
            createdAt = "${receiptData.date} ${receiptData.time}",
            updatedAt = null,
            additionalData = receiptData.additionalData,
            isParcel = receiptData.isParcel,
            comment = receiptData.comments,
            status = receiptData.status,
            statusLabel = receiptData.statusLabel,
            discountCode = receiptData.discountCode,
            discountType = receiptData.discountType,
            discountValue = receiptData.discountValue,
            discountAmount = receiptData.discountAmount
        )

    }
    
    /**
     * Matching ignores case, so "UPI" gives 2 and "Cash+UPI" gives 4; an empty or unknown method
     * falls back to 1, the same as cash.
     */
    private fun getPaymentMethodCode(paymentMethod: String): Int {
        return when (paymentMethod.lowercase()) {
            "cash" -> 1
            "upi" -> 2
            "card" -> 3
            "cash+upi" -> 4
            else -> 1
        }
    }
    
    private fun convertBitmapToEscPos(bitmap: Bitmap): ByteArray {
        // The target width in printer dots; every band's column count below is based on it.
        val width = 384
        // Keeps the aspect ratio with integer division, for example 576 by 1000 scales to 384 by
        // 666.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, (bitmap.height * width) / bitmap.width, true)
        
        // Rounds the height up to a whole number of 24-row bands, for example 666 becomes 672.
        val height = ((scaledBitmap.height + 23) / 24) * 24
        val paddedBitmap = Bitmap.createBitmap(scaledBitmap.width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(paddedBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(scaledBitmap, 0f, 0f, null)
        
        val imageWidth = scaledBitmap.width
        val imageHeight = scaledBitmap.height
        val output = ByteArrayOutputStream()
        // Line spacing of 24 dots so each line feed advances exactly one band.
        output.write(0x1B) // ESC
        output.write(0x33) // 3
        output.write(24)
        
        // Walks 24-row bands of the scaled image; a height of 666 gives y = 0, 24, … 648, which is
        // 28 bands.
        for (y in 0 until imageHeight step 24) {
            output.write(0x1B) // ESC
            output.write(0x2A) // *
            // Mode 33 selects 24-dot double density, followed by the column count as low and high
            // bytes, for example 384 is sent as 0x80 then 0x01.
            output.write(0x21) // Density
            output.write(imageWidth and 0xFF)
            output.write((imageWidth shr 8) and 0xFF)
            
            for (x in 0 until imageWidth) {
                // Each column sends three bytes covering 8 rows each, top rows first, with the
                // topmost row in the high bit.
                for (k in 0..2) {
                    var slice = 0
                    for (b in 0 until 8) {
                        val yPos = y + k * 8 + b
                        // In the last band, rows below the image leave their bits at 0, so they
                        // print as blank.
                        if (yPos < imageHeight) {
                            val pixel = scaledBitmap.getPixel(x, yPos)
                            // Standard luminance weights; values under 127 count as dark and set a
                            // dot, for example pure red (255,0,0) gives about 76 and prints, while
                            // grey 128 does not.
                            val gray = Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114
                            if (gray < 127) {
                                slice = slice or (1 shl (7 - b))
                            }
                        }
                    }
                    output.write(slice)
                }
            }
            // The line feed moves the paper down exactly one band because of the 24-dot spacing
            // set earlier.
            output.write(0x0A)
        }
        // Restore the default line spacing for later text.
        output.write(0x1B) // ESC
        output.write(0x32) // 2
        
        return output.toByteArray()
    }
}
