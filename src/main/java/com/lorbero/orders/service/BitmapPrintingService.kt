package com.lorbero.orders.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

import androidx.core.graphics.createBitmap
import androidx.core.graphics.get
import androidx.core.graphics.set

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.data.printer.ReceiptData
import com.lorbero.orders.data.printer.ReceiptItem
import com.lorbero.orders.util.LogUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Service to create receipt images for Bluetooth thermal printer
 */
@Singleton
class BitmapPrintingService @Inject constructor(
    private val context: Context
) {
    
    companion object {
        private const val RECEIPT_WIDTH_PX = 384 // Receipt width in pixels
        private const val DPI = 203 // Dots per inch for thermal printers
        private const val MARGIN_PX = 32 // Left/right margins
        private const val LINE_HEIGHT_PX = 48 // Height of one text line
        private const val HEADER_TEXT_SIZE = 32f
        private const val RECEIPT_WIDTH_MM = 348 // Receipt width in millimetres
        private const val NORMAL_TEXT_SIZE = 24f
        private const val SMALL_TEXT_SIZE = 20f
    }
    
    /**
     * Create a receipt bitmap from order data
     */
    suspend fun createReceiptBitmap(
        order: Order,
        orderItems: List<OrderItem>,
        storeProfile: StoreProfile?
    ): Bitmap = withContext(Dispatchers.Default) {
        // Drawing and pixel work run on Dispatchers.Default, so callers may suspend from the main
        // thread.
        LogUtil.d("BitmapPrintingService", "Creating receipt bitmap for order ${order.id}")
        
        val receiptData = createReceiptData(order, orderItems, storeProfile)
        generateReceiptBitmap(receiptData)
    }
    
    /**
     * Create a receipt bitmap from receipt data
     */
    suspend fun createReceiptBitmap(receiptData: ReceiptData): Bitmap = withContext(Dispatchers.Default) {
        generateReceiptBitmap(receiptData)
    }
    
    /**
     * Generate bitmap from receipt data
     */
    private fun generateReceiptBitmap(receiptData: ReceiptData): Bitmap {
        LogUtil.d("BitmapPrintingService", "Generating bitmap for receipt")
        
        // Calculate dynamic height based on content
        val estimatedHeight = calculateReceiptHeight(receiptData)
        val bitmap = createBitmap(RECEIPT_WIDTH_PX, estimatedHeight)
        val canvas = Canvas(bitmap)
        
        // Fill with white background
        canvas.drawColor(Color.WHITE)
        
        // Create Paint objects for different text styles
        val headerPaint = createTextPaint(HEADER_TEXT_SIZE, true)
        val normalPaint = createTextPaint(NORMAL_TEXT_SIZE, false)
        val boldPaint = createTextPaint(NORMAL_TEXT_SIZE, true)
        val smallPaint = createTextPaint(SMALL_TEXT_SIZE, false)
        
        var currentY = MARGIN_PX.toFloat()
        
        // Draw Header
        currentY = drawCenteredText(canvas, receiptData.storeName, headerPaint, currentY)
        currentY += 24
        
        // An empty address or phone is skipped, but the height estimate always reserves room for
        // it.
        if (receiptData.storeAddress.isNotEmpty()) {
            currentY = drawCenteredText(canvas, receiptData.storeAddress, normalPaint, currentY)
        }
        
        if (receiptData.storePhone.isNotEmpty()) {
            currentY = drawCenteredText(canvas, receiptData.storePhone, normalPaint, currentY)
        }
        currentY += 24
        
        // Draw separator line
        currentY = drawSeparatorLine(canvas, currentY)
        
        // Draw order info
        currentY = drawLeftAlignedText(canvas, "Order #: ${receiptData.orderNumber}", normalPaint, currentY)
        currentY = drawLeftAlignedText(canvas, "Date: ${receiptData.date}", normalPaint, currentY)
        currentY = drawLeftAlignedText(canvas, "Time: ${receiptData.time}", normalPaint, currentY)
        
        if (receiptData.customerName.isNotEmpty()) {
            currentY = drawLeftAlignedText(canvas, "Customer: ${receiptData.customerName}", normalPaint, currentY)
        }
        
        currentY += 24
        currentY = drawSeparatorLine(canvas, currentY)
        
        // Draw items
        receiptData.items.forEach { item ->
            currentY = drawReceiptItem(canvas, item, normalPaint, currentY)
        }
        
        currentY += 24
        currentY = drawSeparatorLine(canvas, currentY)
        
        // Draw totals
        if (receiptData.subtotal.toDouble() > 0) {
            // Subtotal is only printed when positive. Its height line is counted under the same
            // rule.
            currentY = drawRightAlignedText(canvas, "Subtotal: ₹${String.format("%.2f", receiptData.subtotal.toDouble())}", normalPaint, currentY)
        }
        
        // Tax must use the same condition as calculateReceiptHeight, or the height estimate
        // drifts.
        if (receiptData.tax > 0) {
            currentY = drawRightAlignedText(canvas, "Tax: ₹${String.format("%.2f", receiptData.tax)}", normalPaint, currentY)
        }
        
        currentY = drawRightAlignedText(canvas, "TOTAL: ₹${String.format("%.2f", receiptData.total)}", boldPaint, currentY)
        
        currentY += 24
        
        // Draw payment method
        currentY = drawLeftAlignedText(canvas, "Payment: ${receiptData.paymentMethod}", normalPaint, currentY)
        
        currentY += 48
        
        // Draw footer
        currentY = drawCenteredText(canvas, "Thank you for your order!", normalPaint, currentY)
        currentY = drawCenteredText(canvas, "Visit us again!", smallPaint, currentY)
        
        LogUtil.d("BitmapPrintingService", "Receipt bitmap created successfully with height: ${estimatedHeight} px")
        return bitmap
    }
    
    /**
     * Create TextPaint with specified properties
     */
    private fun createTextPaint(textSize: Float, isBold: Boolean): TextPaint {
        return TextPaint().apply {
            this.textSize = textSize
            color = Color.BLACK
            isAntiAlias = true
            typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            style = Paint.Style.FILL
            isSubpixelText = true
            isLinearText = true
        }
    }
    
    /**
     * Draw centered text and return new Y position
     */
    private fun drawCenteredText(canvas: Canvas, text: String, paint: TextPaint, y: Float): Float {
        // If the text is wider than the receipt, x goes negative and both ends are clipped.
        val x = (RECEIPT_WIDTH_PX - paint.measureText(text)) / 2
        // Canvas.drawText positions the text baseline. Adding the text size puts the top of the
        // glyphs near y.
        canvas.drawText(text, x, y + paint.textSize, paint)
        return y + LINE_HEIGHT_PX
    }
    
    /**
     * Draw left-aligned text and return new Y position
     */
    private fun drawLeftAlignedText(canvas: Canvas, text: String, paint: TextPaint, y: Float): Float {
        canvas.drawText(text, MARGIN_PX.toFloat(), y + paint.textSize, paint)
        return y + LINE_HEIGHT_PX
    }
    
    /**
     * Draw right-aligned text and return new Y position
     */
    private fun drawRightAlignedText(canvas: Canvas, text: String, paint: TextPaint, y: Float): Float {
        val x = RECEIPT_WIDTH_PX - paint.measureText(text) - MARGIN_PX
        canvas.drawText(text, x, y + paint.textSize, paint)
        return y + LINE_HEIGHT_PX
    }
    
    /**
     * Draw a receipt item and return new Y position
     */
    private fun drawReceiptItem(canvas: Canvas, item: ReceiptItem, paint: TextPaint, y: Float): Float {
        var currentY = y
        
        // Draw item name
        currentY = drawLeftAlignedText(canvas, item.name, paint, currentY)
        
        // Draw quantity, price, and total on the same line as the name
        val qtyPriceText = "${item.quantity} x ₹${String.format("%.2f", item.price)} = ₹${String.format("%.2f", item.quantity * item.price)}"
        // The price line is drawn one line slot up, so it sits on the same row as the item name,
        // right-aligned. Each item therefore advances by one line plus 24 px (72 px), not two
        // lines. The amount shown is quantity × price recomputed here, not the item's stored
        // total.
        currentY = drawRightAlignedText(canvas, qtyPriceText, paint, currentY - LINE_HEIGHT_PX)

        currentY += 24 // Small spacing

        return currentY
    }
    
    /**
     * Draw separator line and return new Y position
     */
    private fun drawSeparatorLine(canvas: Canvas, y: Float): Float {
        val paint = Paint().apply {
            color = Color.BLACK
            strokeWidth = 1f
        }
        // The line is drawn in the middle of its 48 px slot.
        canvas.drawLine(MARGIN_PX.toFloat(), y + 24, (RECEIPT_WIDTH_PX - MARGIN_PX).toFloat(), y + 24, paint)
        return y + LINE_HEIGHT_PX
    }
    
    /**
     * Calculate required receipt height
     */
    private fun calculateReceiptHeight(receiptData: ReceiptData): Int {
        // Header, separator and order info
        var lines = 8
        if (receiptData.customerName.isNotEmpty()) lines++
        lines += 2 // Spacing and separator
        
        // Items
        lines += receiptData.items.size * 2 // 2 lines per item (name, qty/price)
        
        // Totals
        lines += 2 // Spacing and separator
        if (receiptData.subtotal.toDouble() > 0) lines++
        if (receiptData.tax > 0) lines++
        
        // Total, payment method and footer
        lines += 6
        
        // Height must stay at least as tall as what is drawn, or the bottom of the receipt is cut
        // off. The conditions on customer, subtotal and tax must match the drawing code. Example:
        // no customer, 2 items, subtotal > 0 and no tax gives 8+2+4+2+1+6 = 23 lines, so 23 × 48 +
        // 64 = 1168 px.
        return lines * LINE_HEIGHT_PX + MARGIN_PX * 2 // Top and bottom margins
    }
    
    /**
     * Create receipt data from order and store profile
     */
    private fun createReceiptData(
        order: Order,
        orderItems: List<OrderItem>,
        storeProfile: StoreProfile?
    ): ReceiptData {
        val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        // Expects createdAt as "yyyy-MM-dd HH:mm:ss". If parsing throws or returns null, the
        // receipt shows the current time instead.
        val orderDate = runCatching {
            timestampFormat.parse(order.createdAt)
        }.getOrNull() ?: Date()

        // A null item name prints as "Unknown Item", and null tags become an empty list.
        val receiptItems = orderItems.map { item ->
            ReceiptItem(
                name = item.itemName ?: "Unknown Item",
                quantity = item.quantity,
                price = item.unitPrice.toDouble(),
                totalPrice = item.totalPrice.toDouble(),
                customizable = item.customizable,
                tags = item.tags ?: emptyList()
            )
        }

        return ReceiptData(
            id = order.id,
            storeName = storeProfile?.storeName ?: "My Store",
            storeAddress = storeProfile?.address ?: "",
            storePhone = storeProfile?.mobile ?: "",
            orderNumber = "${order.orderNumber}",
            date = dateFormat.format(orderDate),
            time = timeFormat.format(orderDate),
            items = receiptItems,
            subtotal = order.subtotal,
            gstPercentage = order.gstPercentage,
            gstAmount = order.gstAmount,
            roundOff = order.roundOff,
            total = order.totalAmount.toDouble(),
            paymentMethod = getPaymentMethodName(order.paymentMethod),
            customerName = order.customerName ?: "",
            isParcel = order.isParcel ?: 0,
            customerMobile = order.customerMobile ?: "",
            comments = order.comment ?: "",
            additionalData = order.additionalData ?: emptyMap(),
            status = order.status ?: 0,
            statusLabel = order.statusLabel ?: "",
            discountCode = order.discountCode ?: "",
            discountType = order.discountType ?: "",
            discountValue = order.discountValue ?: "",
            discountAmount = order.discountAmount ?: "",
        )
    }
    
    /**
     * Get payment method name from integer value
     */
    private fun getPaymentMethodName(paymentMethod: Int): String {
        // Any code outside 1–4, including 0, prints as "Other".
        return when (paymentMethod) {
            1 -> "Cash"
            2 -> "UPI"
            3 -> "Card"
            4 -> "Cash+UPI"
            else -> "Other"
        }
    }
    
    /**
     * Convert bitmap to ESC/POS commands for thermal printer
     */
    fun bitmapToEscPos(bitmap: Bitmap): ByteArray {
        LogUtil.d("BitmapPrintingService", "Converting bitmap to ESC/POS commands")
        
        val commands = mutableListOf<Byte>()
        
        // Initialize printer
        commands.addAll("\u001B@".toByteArray().toList()) // ESC @ - Initialize
        // Every character here is below 0x80, so toByteArray yields exactly one byte per
        // character. ESC @ resets the printer, then ESC 3 sets line spacing to 0.
        commands.addAll("\u001B3\u0000".toByteArray().toList()) // ESC 3 0 - Set line spacing to 0
        
        // Convert bitmap to monochrome
        val monochromeBitmap = convertToMonochrome(bitmap)
        
        // Convert bitmap to raster data
        val bitmapCommands = createBitmapCommands(monochromeBitmap)
        commands.addAll(bitmapCommands)
        
        // Add cut command
        commands.addAll("\u001DVA\u0003".toByteArray().toList()) // GS V A 3 - Print and partial cut
        
        LogUtil.d("BitmapPrintingService", "ESC/POS commands created, total bytes: ${commands.size}")
        return commands.toByteArray()
    }
    
    /**
     * Convert bitmap to monochrome
     */
    private fun convertToMonochrome(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val monochromeBitmap = createBitmap(width, height)

        // This reads and writes one pixel at a time, which is proportional to width × height. At
        // 384 px wide, that is hundreds of thousands of calls per receipt.
        for (x in 0 until width) {
            for (y in 0 until height) {
                val pixel = bitmap[x, y]
                val red = Color.red(pixel)
                val green = Color.green(pixel)
                val blue = Color.blue(pixel)
                
                // Convert to grayscale
                val gray = (red * 0.299 + green * 0.587 + blue * 0.114).toInt()
                
                // Convert to black or white
                val monochromePixel = if (gray > 128) Color.WHITE else Color.BLACK
                monochromeBitmap[x, y] = monochromePixel
            }
        }
        
        return monochromeBitmap
    }
    
    /**
     * Create ESC/POS bitmap commands
     */
    private fun createBitmapCommands(bitmap: Bitmap): List<Byte> {
        val commands = mutableListOf<Byte>()
        
        val width = bitmap.width
        val height = bitmap.height
        
        // GS v 0 m xL xH yL yH - Print raster bit image
        commands.add(0x1D) // GS
        commands.add(0x76) // v
        commands.add(0x30) // 0
        commands.add(0x00) // m (normal mode)
        
        // Width in bytes (divide by 8, rounded up)
        val widthBytes = (width + 7) / 8
        // The width in bytes goes low byte first, then high byte. At 384 px wide this is 48
        // bytes, sent as 0x30 then 0x00.
        commands.add((widthBytes and 0xFF).toByte())
        commands.add(((widthBytes shr 8) and 0xFF).toByte())
        
        // Height in pixels
        commands.add((height and 0xFF).toByte())
        // The height is sent low byte first. Only its low 16 bits fit, so heights above 65535 px
        // wrap around.
        commands.add(((height shr 8) and 0xFF).toByte())
        
        // Convert bitmap to raster data
        for (y in 0 until height) {
            for (x in 0 until widthBytes) {
                var byteValue = 0
                for (bit in 0 until 8) {
                    val pixelX = x * 8 + bit
                    // When the width is not a multiple of 8, the padding bits past the right edge
                    // stay 0 and print nothing.
                    if (pixelX < width) {
                        val pixel = bitmap[pixelX, y]
                        // An exact match works only because convertToMonochrome writes nothing but
                        // pure black or pure white.
                        if (pixel == Color.BLACK) {
                            // The leftmost pixel of each group of 8 goes in the most significant
                            // bit, and a set bit prints a dot.
                            byteValue = byteValue or (1 shl (7 - bit))
                        }
                    }
                }
                // Values from 128 to 255 become negative bytes, but their bit pattern is
                // unchanged.
                commands.add(byteValue.toByte())
            }
        }
        
        return commands
    }
}
