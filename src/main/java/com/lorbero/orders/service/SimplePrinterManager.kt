/*
 * Prints order receipts on a paired Bluetooth thermal printer. printOrder reads the auto-print
 * preferences and loads the order, its items and the store profile. It then opens an RFCOMM link
 * and, by payment method, prints a customer receipt, a KOT, or both with a pause between them.
 * Afterwards it disconnects and confirms the print to the repository when everything succeeded.
 * Both print helpers map the order into ReceiptData, render it to a bitmap and convert that bitmap
 * with convertBitmapToEscPos into 24-dot bit-image bands. bluetoothSocket and outputStream are
 * shared state: connectToPrinter sets them and disconnect clears them.
 */
package com.lorbero.orders.service

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.ReceiptData
import com.lorbero.orders.data.printer.ReceiptItem
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.order.GetOrderByIdUseCase
import com.lorbero.orders.domain.usecase.order.GetOrderItemsUseCase
import com.lorbero.orders.presentation.printer.PrinterHolder
import com.lorbero.orders.util.LogUtil
import com.lorbero.orders.utils.BitmapReceiptGenerator
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Holds one Bluetooth connection at a time in mutable fields. As a Hilt singleton, every place
 * that injects it shares that connection state and the same preference and repository
 * dependencies.
 */
@Singleton
class SimplePrinterManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getOrderByIdUseCase: GetOrderByIdUseCase,
    private val getOrderItemsUseCase: GetOrderItemsUseCase,
    private val storeRepository: StoreRepository,
    private val userPreferences: UserPreferences

) {


    companion object {
        private val UUID_PRINTER: UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB") // SPP UUID
        /**
         * Sent once right after connecting and again before each receipt image, so every print
         * starts from the printer's default state.
         */
        private val ESC_INIT = byteArrayOf(0x1B, 0x40) // Initialize printer

    }

    /**
     * These hold the socket and stream that connectToPrinter opens and disconnect resets to null.
     * Apart from the initial ESC_INIT, receipt bytes go to the stream held by
     * PrinterHolder.bluetoothPrinterManager, not to this one.
     */
    private var bluetoothSocket: BluetoothSocket? = null
    private var outputStream: OutputStream? = null

    /**
     * Read once at construction. It is null on devices without Bluetooth, and connectToPrinter
     * then returns false.
     */
    private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    /**
     * Returns true only when some branch of the cash or UPI flow ran and every receipt it asked
     * printReceipt or printKotReceipt to print reported success.
     */
    suspend fun printOrder(
        orderId: Int,
    ): Boolean {
        try {

            // All six switches are read up front. The general cash or UPI switch decides whether
            // that payment method prints at all. The customer and KOT switches then choose which
            // receipts print within it.
            val autoPrintCashCustomerEnable =
                userPreferences.getAutoPrintCashCustomerReceipts()
            val autoPrintCashKOTEnable =
                userPreferences.getAutoPrintCashKOTReceipts()
            val autoPrintUPICustomerEnable =
                userPreferences.getAutoPrintUPICustomerReceipts()
            val autoPrintUPIKOTEnable =
                userPreferences.getAutoPrintUPIKOTReceipts()
            val autoPrintCashEnable =
                userPreferences.getAutoPrintCashReceipts()
            val autoPrintUPIEnable =
                userPreferences.getAutoPrintUPIReceipts()

            Log.e("SimplePrinterManager", "autoPrintCashKOTEnableSecond: " +autoPrintCashKOTEnable )


            // Get order data
            val order = getOrderData(orderId)
            // A null means the use case reported an error, emitted only Loading, or threw. No
            // connection exists yet at this point, so returning here needs no cleanup.
            if (order == null) {
                LogUtil.e("SimplePrinterManager", "Failed to get order data for orderId: $orderId")
                return false
            }

            // Get order items
            val orderItems = getOrderItems(orderId)
            if (orderItems == null) {
                LogUtil.e(
                    "SimplePrinterManager",
                    "Failed to get order items for orderId: $orderId"
                )
                return false
            }

            // Get store profile
            val storeProfile = getStoreProfile()

            // Connect to printer
            if (!connectToPrinter()) {
                // A failed connection is only logged and the flow carries on. Each print helper
                // separately checks PrinterHolder for a usable stream and returns false if none
                // exists.
                Log.e("SimplePrinterManager", "printer is not connected")
            }

            // Print the receipt

            var isSuccessful = false



            // 1. Cash Payment Flow
            if (autoPrintCashEnable && order.paymentMethod == 1) {
                // Each order prints by the choices for its own payment method: cash (1) here, UPI
                // (2) below. When every sub-option of that method is off, nothing prints and the
                // result is false.
                when {
                    // The customer copy prints first, then the KOT after the configured pause; a
                    // duration of 3 gives a 3000 ms wait. The KOT call sits left of && so it runs
                    // even when the customer copy failed, and the result is true only if both
                    // succeeded.
                    autoPrintCashCustomerEnable && autoPrintCashKOTEnable -> {
                        isSuccessful = printReceipt(order, orderItems, storeProfile)
                        delay(userPreferences.getDuration() * 1000L) // Duration in seconds
                        isSuccessful = printKotReceipt(order, orderItems, storeProfile) && isSuccessful
                    }

                    // Reached only when KOT printing is off, because the combined case is checked
                    // first.
                    autoPrintCashCustomerEnable -> {
                        isSuccessful = printReceipt(order, orderItems, storeProfile)
                    }

                    // Reached only when the customer switch is off.
                    autoPrintCashKOTEnable -> {
                        isSuccessful = printKotReceipt(order, orderItems, storeProfile)
                    }
                }
            }
            // 2. UPI Payment Flow
            else if (autoPrintUPIEnable && order.paymentMethod == 2) {
                when {
                    // Same pattern as cash: customer copy, pause, then KOT, and both must succeed.
                    autoPrintUPICustomerEnable && autoPrintUPIKOTEnable -> {
                        isSuccessful = printReceipt(order, orderItems, storeProfile)
                        delay(userPreferences.getDuration() * 1000L)
                        isSuccessful = printKotReceipt(order, orderItems, storeProfile) && isSuccessful
                    }

                    autoPrintUPICustomerEnable -> {
                        isSuccessful = printReceipt(order, orderItems, storeProfile)
                    }

                    autoPrintUPIKOTEnable -> {
                        isSuccessful = printKotReceipt(order, orderItems, storeProfile)
                    }
                }
            }

            // Disconnect from printer
            disconnect()
            LogUtil.e("SimplePrinterManager", "=== printOrder ===")


            // The print is confirmed only when a branch ran and its receipts printed, never on the
            // early null returns or on the exception path.
            if (isSuccessful) {
                // Called only after disconnect has closed this class's socket.
                storeRepository.printConfirm(orderId)
            }
            return isSuccessful

        } catch (e: Exception) {
            LogUtil.e("SimplePrinterManager", "=== printOrder FAILED with exception ===", e)
            disconnect()
            // Cleanup runs first. A cancellation, for example one thrown by delay, is then
            // rethrown so the calling coroutine still ends as cancelled instead of returning
            // false.
            if (e is CancellationException) throw e
            return false
        }
    }

    // Helper function to get order data
    private suspend fun getOrderData(orderId: Int): Order? {
        return try {
            val result = getOrderByIdUseCase.invoke(orderId)
            // Suspends until the flow emits a value that is not Loading. If the flow completes
            // without one, first throws and the catch below returns null.
            val finalResult = result.first { it !is Resource.Loading }
            // Only Success yields an order. Error and any other Resource subtype map to null.
            when (finalResult) {
                is Resource.Success -> {
                    finalResult.data
                }

                is Resource.Error -> {
                    LogUtil.e(
                        "SimplePrinterManager",
                        "Failed to get order: ${finalResult.message}"
                    )
                    null
                }

                else -> {
                    LogUtil.w("SimplePrinterManager", "Unexpected result type: $finalResult")
                    null
                }
            }
        } catch (e: Exception) {
            LogUtil.e("SimplePrinterManager", "Exception getting order data", e)
            null
        }
    }

    // Helper function to get order items
    private suspend fun getOrderItems(orderId: Int): List<OrderItem>? {
        return try {
            val result = getOrderItemsUseCase.invoke(orderId)
            // Same wait as in getOrderData: Loading emissions are skipped and the first settled
            // result is taken.
            val finalResult = result.first { it !is Resource.Loading }
            when (finalResult) {
                is Resource.Success -> {
                    LogUtil.d(
                        "SimplePrinterManager",
                        "Order items retrieved successfully: ${finalResult.data.size} items"
                    )
                    // An empty list still counts as Success and is returned unchanged, so an order
                    // with no items still goes on to print.
                    finalResult.data
                }

                is Resource.Error -> {
                    LogUtil.e(
                        "SimplePrinterManager",
                        "Failed to get order items: ${finalResult.message}"
                    )
                    null
                }

                else -> {
                    LogUtil.w("SimplePrinterManager", "Unexpected result type: $finalResult")
                    null
                }
            }
        } catch (e: Exception) {
            LogUtil.e("SimplePrinterManager", "Exception getting order items", e)
            null
        }
    }


    // Helper function to get store profile
    private suspend fun getStoreProfile(): StoreProfile? {
        return try {
            // Takes only the first value the profile flow emits. A failure gives null, which both
            // print helpers accept because storeProfile is nullable.
            storeRepository.getStoreProfileFlow().first()
        } catch (e: Exception) {
            LogUtil.e("SimplePrinterManager", "Exception getting store profile", e)
            null
        }
    }


    // Helper function to connect to printer
    @SuppressLint("MissingPermission")
    private fun connectToPrinter(): Boolean {
        try {
            // With no adapter, or with Bluetooth switched off, this returns false before any
            // socket is created.
            val adapter = bluetoothAdapter ?: return false
            if (!adapter.isEnabled) return false

            val bondedDevices = adapter.bondedDevices
            // Picks the first paired device whose name contains printer, thermal or pos, ignoring
            // case. A device with no name never matches. With several matches, whichever the
            // bonded set yields first is used.
            val device = bondedDevices.firstOrNull {
                it.name?.contains("printer", true) == true ||
                        it.name?.contains("thermal", true) == true ||
                        it.name?.contains("pos", true) == true
            } ?: run {
                bondedDevices.forEach { device ->
                }
                return false
            }

            // connect blocks the calling thread until the link is up or it throws. A throw lands
            // in the catch, and any socket already created stays in bluetoothSocket for disconnect
            // to close.
            bluetoothSocket = device.createRfcommSocketToServiceRecord(UUID_PRINTER)
            bluetoothSocket?.connect()
            outputStream = bluetoothSocket?.outputStream
            outputStream?.write(ESC_INIT)
            outputStream?.flush()

            return true
        } catch (e: Exception) {
            LogUtil.e("SimplePrinterManager", "Failed to connect to printer", e)
            return false
        }
    }

    // Helper function to print receipt
    @SuppressLint("MissingPermission")
    private fun printReceipt(
        order: Order,
        orderItems: List<OrderItem>,
        storeProfile: StoreProfile?
    ): Boolean {
        Log.e("SimplePrinterManager", "printReceipt: ")
        try {
            // Printing needs a printer already held in PrinterHolder that has an open stream. If
            // either is missing, the method returns false without writing anything.
            val printer =
                PrinterHolder.bluetoothPrinterManager ?: return false

            val outputStream = printer.outputStream ?: return false
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val dateFormatOnly = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val timeFormatOnly = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

            // Parse order creation date safely
            val orderDate = runCatching {
                // Text that does not match yyyy-MM-dd HH:mm:ss, or any parse error, falls back to
                // the current time. The receipt therefore always gets a date and time.
                dateFormat.parse(order.createdAt)
            }.getOrNull() ?: Date()

            // The order's own discount is carried as text in discountAmount.
            val receiptData = ReceiptData(
                id = order.id,
                // Store Information from actual store profile
                storeName = storeProfile?.storeName.toString(),
                storeAddress = storeProfile?.address.toString(),
                storePhone = storeProfile?.mobile.toString(),
                // Order Information from actual order data
                orderNumber = order.orderNumber.toString(),
                date = dateFormatOnly.format(orderDate),
                time = timeFormatOnly.format(orderDate),
                items = orderItems.map { orderItem ->
                    ReceiptItem(
                        name = orderItem.itemName ?: "Unknown Item",
                        quantity = orderItem.quantity,
                        price = orderItem.unitPrice.toDouble(),
                        totalPrice = orderItem.totalPrice.toDouble(),
                        customizable = orderItem.customizable,
                        tags = orderItem.tags ?: emptyList()

                    )
                },
                subtotal = order.subtotal,
                gstPercentage = order.gstPercentage,
                gstAmount = order.gstAmount,
                roundOff = order.roundOff,
                total = order.totalAmount.toDouble(),
                paymentMethod = "Cash",
                customerName = order.customerName.toString(),
                isParcel = order.isParcel ?: 0,
                customerMobile = order.customerMobile.toString(),
                comments = order.comment.toString(),
                additionalData = order.additionalData ?: emptyMap(),
                status = order.status ?: 0,
                statusLabel = order.statusLabel ?: "",
                discountCode = order.discountCode ?: "",
                discountType = order.discountType ?: "",
                discountValue = order.discountValue ?: "",
                discountAmount = order.discountAmount ?: ""
            )

            // Renders the customer layout from the order and receiptData. The store name is passed
            // separately, and two empty strings fill the remaining text arguments.
            val bitmap = BitmapReceiptGenerator.generateReceiptBitmap(
                context,
                order,
                storeProfile?.storeName.toString(),
                "",
                "",
                receiptData
            )

            // The whole image is converted before any byte is written, so a conversion error sends
            // nothing to the printer.
            val bytes = convertBitmapToEscPos(bitmap)
            // Write bitmap to printer
            outputStream.write(ESC_INIT)
            outputStream.write(bytes)
            outputStream.flush()
            Log.e("SimplePrinterManager", "OutputStream = $outputStream")

            LogUtil.e("SimplePrinterManager", "Print receipt")
            // True means the bytes were written to the stream and flushed without an exception.
            return true
        } catch (e: Exception) {
            LogUtil.e("SimplePrinterManager", "Failed to print receipt", e)
            return false
        }
    }

    // Helper function to print the KOT receipt
    @SuppressLint("MissingPermission")
    private suspend fun printKotReceipt(
        order: Order,
        orderItems: List<OrderItem>,
        storeProfile: StoreProfile?
    ): Boolean {
        try {
            // Same preconditions, date fallback and field mapping as printReceipt. Only the bitmap
            // generator and the orderProceed call after writing differ.
            val printer =
                PrinterHolder.bluetoothPrinterManager ?: return false

            val outputStream = printer.outputStream ?: return false
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val dateFormatOnly = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val timeFormatOnly = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

            // Parse order creation date safely
            val orderDate = runCatching {
                dateFormat.parse(order.createdAt)
            }.getOrNull() ?: Date()

            val receiptData = ReceiptData(
                id = order.id,
                // Store Information from actual store profile
                storeName = storeProfile?.storeName.toString(),
                storeAddress = storeProfile?.address.toString(),
                storePhone = storeProfile?.mobile.toString(),
                // Order Information from actual order data
                orderNumber = order.orderNumber.toString(),
                date = dateFormatOnly.format(orderDate),
                time = timeFormatOnly.format(orderDate),
                items = orderItems.map { orderItem ->
                    ReceiptItem(
                        name = orderItem.itemName ?: "Unknown Item",
                        quantity = orderItem.quantity,
                        price = orderItem.unitPrice.toDouble(),
                        totalPrice = orderItem.totalPrice.toDouble(),
                        customizable = orderItem.customizable,
                        tags = orderItem.tags ?: emptyList()

                    )
                },
                subtotal = order.subtotal,
                gstPercentage = order.gstPercentage,
                gstAmount = order.gstAmount,
                roundOff = order.roundOff,
                total = order.totalAmount.toDouble(),
                paymentMethod = "Cash",
                customerName = order.customerName.toString(),
                isParcel = order.isParcel ?: 0,
                customerMobile = order.customerMobile.toString(),
                comments = order.comment.toString(),
                additionalData = order.additionalData ?: emptyMap(),
                status = order.status ?: 0,
                statusLabel = order.statusLabel ?: "",
                discountCode = order.discountCode ?: "",
                discountType = order.discountType ?: "",
                discountValue = order.discountValue ?: "",
                discountAmount = order.discountAmount ?: ""
            )




            // Renders the KOT layout from the same receiptData that the customer receipt uses.
            val bitmap = BitmapReceiptGenerator.generateKOTReceiptBitmap(
                context,
                order,
                storeProfile?.storeName.toString(),
                receiptData,
            )

            // Conversion happens before writing, so a failure here leaves the stream untouched and
            // orderProceed uncalled.
            val bytes = convertBitmapToEscPos(bitmap)

            // Write bitmap to printer
            outputStream.write(ESC_INIT)
            outputStream.write(bytes)
            outputStream.flush()

            // Runs only after the write succeeds, so a failed write leaves the order unmarked.
            storeRepository.orderProceed(receiptData.id)
            Log.e("SimplePrinterManager", "OutputStream = $outputStream")

            LogUtil.e("SimplePrinterManager", "Print receipt")
            return true
        } catch (e: Exception) {
            LogUtil.e("SimplePrinterManager", "Failed to print receipt", e)
            return false
        }
    }

    // Helper function to disconnect
    private fun disconnect() {
        // Closes the stream before the socket. An IOException from either is only logged as a
        // warning.
        try {
            outputStream?.close()
            bluetoothSocket?.close()
        } catch (e: IOException) {
            LogUtil.w("SimplePrinterManager", "Error during disconnect: ${e.message}")
        } finally {
            // Clearing both fields in finally means the next connection starts from empty fields
            // even when a close call failed.
            outputStream = null
            bluetoothSocket = null
        }
    }

    /**
     * Turns a receipt bitmap into ESC/POS 24-dot bit-image commands. Each band of 24 pixel rows
     * becomes one ESC * command followed by a line feed.
     */
    private fun convertBitmapToEscPos(bitmap: Bitmap): ByteArray {
        val targetWidth = 384 // ESC/POS compatible width
        // Keeps the aspect ratio using integer division. For example, a 576x1000 bitmap scales to
        // 1000*384/576 = 666 rows.
        val targetHeight = bitmap.height * targetWidth / bitmap.width

        // Resize to proper width
        val resized = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)

        // Pad height to multiple of 24
        val pixelHeight = ((resized.height + 23) / 24) * 24
        // With 666 rows the padded height becomes (666+23)/24*24 = 672.
        val paddedBitmap = Bitmap.createBitmap(resized.width, pixelHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(paddedBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(resized, 0f, 0f, null)

        // Pixels are read from the resized bitmap
        val width = resized.width
        val height = resized.height
        val out = ByteArrayOutputStream()
        // ESC 3 24: line spacing of 24 dots, matching the band height.
        out.write(0x1B)
        out.write(0x33)
        out.write(24)

        // Each pass covers rows y to y+23. For example, 666 rows give 28 bands starting at 0, 24
        // and so on up to 648. The last band reaches row 671, but rows past 665 fail the yPos
        // check and keep their bits at 0, so they stay unprinted.
        for (y in 0 until height step 24) {
            // Bit image mode: m = 33 (24-dot double density)
            out.write(0x1B) // ESC
            out.write(0x2A) // *
            out.write(33)
            // The column count is split into a low byte and a high byte; a width of 384 gives nL =
            // 128 and nH = 1.
            out.write(width and 0xFF)  // nL
            out.write((width shr 8) and 0xFF) // nH

            for (x in 0 until width) {
                // Each column contributes three bytes, top 8 rows first. A band is therefore 5
                // header bytes plus 3*width data bytes, which is 1152 data bytes for a width of
                // 384.
                for (k in 0..2) {
                    var byte = 0
                    for (b in 0 until 8) {
                        val yPos = y + k * 8 + b
                        if (yPos < height) {
                            val pixel = resized.getPixel(x, yPos)
                            // Weighted luminance decides each dot, and values below 127 print
                            // black. For example, RGB (100,100,100) gives 100 and prints, pure red
                            // (255,0,0) gives 76 and prints, and pure white stays blank.
                            val luminance = (0.299 * Color.red(pixel) +
                                    0.587 * Color.green(pixel) +
                                    0.114 * Color.blue(pixel)).toInt()
                            if (luminance < 127) {
                                // Bit 7 is the topmost of the 8 rows, so row b sets 0x80 shr b; b
                                // = 2, for example, sets 0x20.
                                byte = byte or (0x80 shr b)
                            }
                        }
                    }
                    out.write(byte)
                }
            }
            // The line feed advances the paper by the 24-dot spacing set earlier, so consecutive
            // bands join without gaps.
            out.write(0x0A) // Line feed
        }

        // The result holds only the spacing command and the bands. printReceipt and
        // printKotReceipt write ESC_INIT in front of it.
        return out.toByteArray()
    }


}
