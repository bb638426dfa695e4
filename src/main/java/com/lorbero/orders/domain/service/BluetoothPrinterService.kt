/*
 * Keeps one Bluetooth RFCOMM connection to a paired printer and builds receipts for an order as a
 * bitmap, as ESC/POS image bytes and as a PDF. connectToPrinter first calls disconnect, then fills
 * the shared socket and stream fields that disconnect and isConnected also use.
 * generateAndSaveReceiptBitmap draws text lines into a 384-pixel-wide image saved under
 * DCIM/Receipts. bitmapToEscPos turns such an image into 24-dot ESC/POS bands, and
 * debugEscPosBytes logs image bytes as text rows. generateAndSavePdf lays similar lines onto
 * A4-width PDF pages saved under Downloads/Receipts and returns their content URI.
 */
package com.lorbero.orders.domain.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.domain.model.Resource
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton scope means every injection point shares the same socket and stream fields, so a
 * connect from one caller replaces the connection another caller opened.
 */
@Singleton
class BluetoothPrinterService @Inject constructor(
    private val context: Context
) {
    /**
     * Read once at construction; it is null on hardware without Bluetooth, and getPairedPrinters
     * reports that case as an error.
     */
    private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    /**
     * Assigned by connectToPrinter before connect() is attempted, so after a failed connect it can
     * hold an unconnected socket until disconnect clears it.
     */
    private var bluetoothSocket: BluetoothSocket? = null
    private var outputStream: OutputStream? = null

    companion object {
        // Standard SPP UUID
        private val UUID_PRINTER: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        // ESC/POS Commands
        private val ESC_INIT = byteArrayOf(0x1B, 0x40) // Initialize printer
        private val ESC_ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01) // Align center
        private val ESC_ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00) // Align left
        private val ESC_BOLD_ON = byteArrayOf(0x1B, 0x45, 0x01) // Bold ON
        private val ESC_BOLD_OFF = byteArrayOf(0x1B, 0x45, 0x00) // Bold OFF
        private val ESC_DOUBLE_HEIGHT = byteArrayOf(0x1B, 0x21, 0x10) // Double height
        private val ESC_NORMAL_SIZE = byteArrayOf(0x1B, 0x21, 0x00) // Normal size
        private val ESC_CUT_PAPER = byteArrayOf(0x1D, 0x56, 0x42, 0x00) // Cut paper
        private val LINE_FEED = byteArrayOf(0x0A)
    }

    /**
     * Get list of paired Bluetooth printers
     */
    suspend fun getPairedPrinters(): Resource<List<BluetoothDevice>> = withContext(Dispatchers.IO) {
        // The early return@withContext calls inside the try hand back Error results directly,
        // skipping the Success at the end.
        return@withContext try {
            if (bluetoothAdapter == null) {
                return@withContext Resource.Error("Bluetooth not supported on this device")
            }

            if (!bluetoothAdapter!!.isEnabled) {
                return@withContext Resource.Error("Bluetooth is not enabled")
            }

            // Matching is a lowercase substring test, so names like "POS-58" or "Thermal Printer"
            // pass, while a device with a null name becomes "" and is dropped. Any exception
            // thrown while reading bonded devices falls into the generic catch below.
            val pairedDevices = bluetoothAdapter!!.bondedDevices.filter { device ->
                val deviceName = device.name?.lowercase() ?: ""
                deviceName.contains("printer") ||
                        deviceName.contains("thermal") ||
                        deviceName.contains("pos")
            }.toList()

            Resource.Success(pairedDevices)
        } catch (e: Exception) {
            Resource.Error(e.message ?: "Failed to get paired printers")
        }
    }

    /**
     * Connect to a Bluetooth printer
     */
    suspend fun connectToPrinter(device: BluetoothDevice): Resource<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            // Closing first means the previous socket is released and both fields are null before
            // the new socket is stored.
            disconnect() // Close existing connection if any

            bluetoothSocket = device.createRfcommSocketToServiceRecord(UUID_PRINTER)
            // connect() blocks until the link is up or throws IOException, which is why the whole
            // call runs on the IO dispatcher.
            bluetoothSocket?.connect()
            outputStream = bluetoothSocket?.outputStream

            // Initialize printer
            outputStream?.write(ESC_INIT)
            // Flushing pushes ESC_INIT out immediately so the printer starts from its default
            // formatting state.
            outputStream?.flush()

            Resource.Success(Unit)
        } catch (e: IOException) {
            Resource.Error("Failed to connect to printer: ${e.message}")
        } catch (e: Exception) {
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }

    /**
     * Print order receipt; currently reports success without sending data to the printer
     */
    suspend fun printReceipt(order: Order, storeProfile: StoreProfile): Resource<Unit> =
        withContext(Dispatchers.IO) {
            // No bytes go to outputStream here, so the result is the same whether or not a printer
            // is connected.
            return@withContext try {
                Resource.Success(Unit)
            } catch (e: IOException) {
                Resource.Error("Failed to print receipt: ${e.message}")
            } catch (e: Exception) {
                Resource.Error(e.message ?: "An unexpected error occurred")
            }
        }

    // Logs ESC/POS image bytes as text rows, '#' for each set bit
    fun debugEscPosBytes(bytes: ByteArray, width: Int) {
        var i = 0
        // Input is read as rows of width*3 bytes, and a trailing part shorter than a full row is
        // not logged; with width 2 and 10 bytes, only bytes 0..5 form a row, since 6 + 6 > 10.
        while (i + width * 3 <= bytes.size) {
            val line = StringBuilder()
            for (col in 0 until width) {
                val b1 = bytes[i + col * 3].toInt() and 0xFF
                val b2 = bytes[i + col * 3 + 1].toInt() and 0xFF
                val b3 = bytes[i + col * 3 + 2].toInt() and 0xFF
                // Each of the three bytes expands to 8 characters, most significant bit first,
                // giving 24 characters per column.
                for (bit in 7 downTo 0) line.append(if (b1 and (1 shl bit) != 0) "#" else " ")
                for (bit in 7 downTo 0) line.append(if (b2 and (1 shl bit) != 0) "#" else " ")
                for (bit in 7 downTo 0) line.append(if (b3 and (1 shl bit) != 0) "#" else " ")
            }
            Log.d("ESC/POSDebug", line.toString())
            i += width * 3
        }
    }

    fun bitmapToEscPos(bitmap: Bitmap): ByteArray {

        // Width is fixed at 384 dots and height scales by integer arithmetic, e.g. 768x1000
        // becomes 384x500; a zero-width bitmap makes the division throw ArithmeticException.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 384, (bitmap.height*384/bitmap.width), true)

        // Rounds the height up to a whole number of 24-dot bands, e.g. 500 becomes 504. The pixels
        // below are then read from this white-backed bitmap.
        val workingBitmap =
            Bitmap.createBitmap(scaledBitmap.width, ((scaledBitmap.height + 23) / 24) * 24, Bitmap.Config.RGB_565)
        val canvas = Canvas(workingBitmap)
        // White is painted first so the padding rows, and any transparent source pixels, read as
        // white in the RGB_565 copy.
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(scaledBitmap, 0f, 0f, null)

        val width = scaledBitmap.width
        // Height is the scaled, unrounded height, so with 500 rows the last band starts at y=480
        // and the py < height check leaves rows 500..503 as zero bits.
        val height = scaledBitmap.height
        val escpos = ByteArrayOutputStream()

        // Each band is ESC * m nL nH followed by width columns of 3 bytes and a line feed, so a
        // 384-wide band is 5 + 1152 + 1 = 1158 bytes.
        for (y in 0 until height step 24) {
            escpos.write(0x1B) // ESC
            escpos.write(0x2A) // '*'
            escpos.write(33) // m = 33 for 24-dot double-density
            // Width goes out little-endian: 384 is sent as 0x80 then 0x01.
            escpos.write(width and 0xFF)
            escpos.write((width shr 8) and 0xFF)
            for (x in 0 until width) {
                // k selects which 8-dot slice of the 24-dot column this byte holds, and bit 7 is
                // the topmost dot of that slice.
                for (k in 0 until 3) {
                    var byte = 0
                    for (b in 0 until 8) {
                        val py = y + k * 8 + b
                        if (py < height) {
                            val color = workingBitmap.getPixel(x, py)
                            // Weighted luminance on the 0..255 channel scale; pixels below 127
                            // become printed dots.
                            val lum = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)
                            if (lum < 127) { // threshold for black
                                byte = byte or (1 shl (7 - b))
                            }
                        }
                    }
                    escpos.write(byte)
                }
            }
            escpos.write(0x0A) // LF
        }
        return escpos.toByteArray()
    }




    fun generateAndSaveReceiptBitmap(order: Order, storeProfile: StoreProfile): Bitmap {
        val monoTypeface = Typeface.MONOSPACE
        val paint =
            Paint().apply {
                isAntiAlias = true
                typeface = monoTypeface
                color = Color.BLACK
            }

        val lines = mutableListOf<String>()
        val targetWidth = 384
        // Used only for centring; longer lines are drawn as they are.
        val targetCols = 42

        lines.add("")
        lines.add(centerText(storeProfile.storeName, targetCols))
        lines.add(centerText(storeProfile.address.toString(), targetCols))
        lines.add(centerText(storeProfile.city + ", " + storeProfile.area, targetCols))
        lines.add(centerText("Mobile: ${storeProfile.mobile}", targetCols))
        lines.add("========================================")

        lines.add("Order #: ${order.id}")
        // The date printed is the moment the receipt is rendered, not a time taken from the order.
        lines.add("Date: ${SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date())}")
        order.customerName?.let { lines.add("Customer: $it") }
        order.customerMobile?.let { lines.add("Mobile: $it") }
        lines.add("========================================")
        lines.add("ITEMS:")
        lines.add("========================================")
        // A null item list produces no item lines, with the separators around the section still
        // drawn.
        order.items?.forEach { item ->
            lines.add("${item.itemName ?: "Item"}")
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices.
            lines.add("${item.quantity} x ${String.format("%.2f", item.unitPrice.toDouble())} = ${String.format("%.2f", item.totalPrice.toDouble())}")
            lines.add("")
        }
        lines.add("========================================")
        lines.add("TOTAL: Rs. ${String.format("%.2f", order.totalAmount.toDouble())}")
        lines.add("Payment: ${getPaymentMethodText(order.paymentMethod)}")
        lines.add("Status: ${order.paymentStatus.uppercase()}")
        lines.add("========================================")
        lines.add(centerText("Thank you for your order!", targetCols))
        lines.add(centerText("Visit us again", targetCols))
        lines.add("")
        lines.add("")

        // Set text size so the longest line fits 384px
        val maxChars = 42
        paint.textSize = 20f
        // Only a 42-character width is measured, not the actual lines; with an "M" 12px wide at
        // size 20, 504 > 364, so textSize becomes 20 * 364 / 504 ≈ 14.4.
        val textWidth = paint.measureText("M") * maxChars
        if (textWidth > targetWidth - 20) paint.textSize = 20f * (targetWidth - 20) / textWidth

        // Line height is 1.2 times the font spacing, truncated to whole pixels, and the extra 20
        // rows leave 10 pixels above and below the text.
        val lineHeight = (paint.fontSpacing * 1.2f).toInt()
        val bitmapHeight = lines.size * lineHeight + 20

        val bitmap = Bitmap.createBitmap(targetWidth, bitmapHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // drawText uses y as the baseline, so adding textSize puts the top of the first line near
        // the 10-pixel margin.
        var y = 10f + paint.textSize

        lines.forEach { line ->
            // Bold headers/footers
            paint.isFakeBoldText = line.contains("TOTAL:") || line.contains("ITEMS:") || line.contains("Thank you") || line.startsWith("Order #:")
            canvas.drawText(line, 10f, y, paint)
            y += lineHeight
        }

        // The millisecond timestamp keeps repeated saves for the same order from sharing a display
        // name.
        val fileName = "receipt_${order.id}_${System.currentTimeMillis()}.png"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // RELATIVE_PATH is honoured by MediaStore only from Android 10 (API 29).
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/Receipts")
        }

        // Save to DCIM/Receipts
        try {
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                resolver.openOutputStream(it)?.use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
                Log.d("BluetoothPrinter", "Bitmap saved to DCIM/Receipts: $fileName")
            }
        } catch (e: Exception) {
            Log.e("BluetoothPrinter", "Failed to save bitmap", e)
        }

        return bitmap
    }




    fun generateAndSavePdf(order: Order, storeProfile: StoreProfile): Uri? {
        val paint =
            Paint().apply {
                isAntiAlias = true
                color = Color.BLACK
                // Text size in PDF points
                textSize = 12f

                // Use a monospace typeface for consistency
                typeface = Typeface.MONOSPACE
            }

        val pdfContentBuilder = StringBuilder()

        // 48 columns is the centring width for the 12-point monospace text.
        val targetCols = 48 // Keep this as a target for padding / centering

        pdfContentBuilder.append("\n")
        pdfContentBuilder.append(centerText(storeProfile.storeName, targetCols)).append("\n")
        pdfContentBuilder.append(centerText(storeProfile.address.toString(), targetCols)).append("\n")
        pdfContentBuilder.append(
            centerText(
                storeProfile.city + ", " + storeProfile.area,
                targetCols
            )
        ).append("\n")
        pdfContentBuilder.append(centerText("Mobile: ${storeProfile.mobile}", targetCols)).append("\n")
        pdfContentBuilder.append("------------------------------------------------").append("\n")

        pdfContentBuilder.append("Order #: ${order.id}").append("\n")
        pdfContentBuilder.append(
            "Date: ${
                SimpleDateFormat(
                    "dd/MM/yyyy HH:mm",
                    Locale.getDefault()
                ).format(Date())
            }"
        ).append("\n")
        order.customerName?.let { pdfContentBuilder.append("Customer: $it").append("\n") }
        order.customerMobile?.let { pdfContentBuilder.append("Mobile: $it").append("\n") }
        pdfContentBuilder.append("------------------------------------------------").append("\n")
        pdfContentBuilder.append("ITEMS:").append("\n")
        pdfContentBuilder.append("------------------------------------------------").append("\n")

        order.items?.forEach { item ->
            pdfContentBuilder.append("${item.itemName ?: "Item"}").append("\n")
            pdfContentBuilder.append("${item.quantity} x ${String.format("%.2f", item.unitPrice.toDouble())} = ${String.format("%.2f", item.totalPrice.toDouble())}")
                .append("\n")
            pdfContentBuilder.append("").append("\n")
        }

        pdfContentBuilder.append("------------------------------------------------").append("\n")
        pdfContentBuilder.append("TOTAL: Rs. ${String.format("%.2f", order.totalAmount.toDouble())}")
            .append("\n")
        pdfContentBuilder.append("Payment: ${getPaymentMethodText(order.paymentMethod)}").append("\n")
        pdfContentBuilder.append("Payment Status: ${order.paymentStatus.uppercase()}").append("\n")
        pdfContentBuilder.append("------------------------------------------------").append("\n")
        pdfContentBuilder.append(centerText("Thank you for your order!", targetCols)).append("\n")
        pdfContentBuilder.append(centerText("Visit us again", targetCols)).append("\n")
        pdfContentBuilder.append("").append("\n")
        pdfContentBuilder.append("").append("\n")

        val fullPdfContent = pdfContentBuilder.toString()

        // Page height from the number of lines
        val lines = fullPdfContent.split("\n")

        // Get fontSpacing (line spacing) from the paint object
        val fontSpacing = paint.fontSpacing.toInt() // This is text height + inter-line spacing

        // For example, 40 lines at a spacing of 14 give 560 points, plus 60 for margins, a
        // 620-point page.
        var estimatedContentHeight = lines.size * fontSpacing

        val margin = 30 // Top margin; page height reserves it at top and bottom
        var finalPdfPageHeight = estimatedContentHeight + margin * 2

        // PDF A4 portrait: 595 x 842 points. Ensure height doesn't exceed A4.
        val a4PageHeight = 842 // Common A4 height in points
        val a4PageWidth = 595  // Common A4 width in points

        // The page is capped at A4 height, and lines past the bottom margin continue on further
        // A4 pages.
        if (finalPdfPageHeight >= a4PageHeight) {
            finalPdfPageHeight = a4PageHeight
        }

        val document = PdfDocument()
        // Page numbers start at 1.
        val pageInfo = PdfDocument.PageInfo.Builder(a4PageWidth, finalPdfPageHeight, 1).create()
        var page = document.startPage(pageInfo)

        var canvas = page.canvas
        canvas.drawColor(Color.WHITE) // Set background to white for PDF

        var yPosition = margin.toFloat() // Start position with top margin

        // Draw each line
        lines.forEach { line ->
            // Left margin for text
            val leftMargin = 10f

            // When the next baseline would fall inside the bottom margin, the page is finished and
            // a new one of the same size starts; pages lists finished pages, so its size + 1 is
            // the next number.
            if (yPosition > finalPdfPageHeight - margin) {
                document.finishPage(page)
                page = document.startPage(
                    PdfDocument.PageInfo.Builder(a4PageWidth, finalPdfPageHeight, document.pages.size + 1).create()
                )
                canvas = page.canvas
                canvas.drawColor(Color.WHITE)
                yPosition = margin.toFloat()
            }

            canvas.drawText(line, leftMargin, yPosition, paint)
            // fontSpacing was truncated to an int, so rounding does not accumulate across lines.
            yPosition += fontSpacing // Advance for the next line
        }

        document.finishPage(page)

        val fileName = "receipt_${order.id}_${System.currentTimeMillis()}.pdf"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/Receipts")
        }

        // The finally block closes the document on every path, including the return from inside
        // let.
        try {
            val resolver = context.contentResolver
            val uri =
                resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                // If openOutputStream returns null nothing is written, yet the inserted URI is
                // still returned below.
                resolver.openOutputStream(it)?.use { out ->
                    document.writeTo(out)
                    out.flush()
                }
                return it
            }
        } catch (e: Exception) {
            Log.e("BluetoothPrinter", "PDF save failed", e)
        } finally {
            document.close()
        }
        // Reached when insert gives null or saving threw.
        return null
    }


    /**
     * Pads on the left only, rounding down: "Visit us again" (14 chars) at width 42 gets 14
     * spaces, and text at or over the width is returned unchanged.
     */
    private fun centerText(text: String, width: Int): String {
        if (text.length >= width) return text
        val padding = (width - text.length) / 2
        return " ".repeat(padding) + text
    }

    /**
     * Codes outside 1..3, including 0 and negatives, show as "Other".
     */
    private fun getPaymentMethodText(method: Int): String {
        return when (method) {
            1 -> "Cash"
            2 -> "UPI"
            3 -> "Card"
            else -> "Other"
        }
    }

    /**
     * Disconnect from printer
     */
    fun disconnect() {
        // An IOException from closing is swallowed, and the finally block always clears both
        // fields so a later connect starts fresh.
        try {
            outputStream?.close()
            bluetoothSocket?.close()
        } catch (e: IOException) {
            // Ignore
        } finally {
            outputStream = null
            bluetoothSocket = null
        }
    }

    fun isConnected(): Boolean {
        // False when no socket exists, as after disconnect; otherwise it reports the socket's own
        // connected flag.
        return bluetoothSocket?.isConnected == true
    }
}
