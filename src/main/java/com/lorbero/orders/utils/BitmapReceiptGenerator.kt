/*
 * Renders three kinds of printable receipt (a full customer bill, a kitchen order ticket and a
 * combined table bill) as Android bitmaps, then reduces each to pure black and white. Each
 * generator first builds an ordered list of ReceiptLine rows from the order data, then sizes a
 * bitmap from the row count and draws every row at a fixed vertical step. Row text comes from a
 * context localized through the "app_language" preference, while fonts load from the context
 * passed in. splitTextIntoLines wraps long item names, and convertToBlackAndWhite dithers the
 * finished image before it is returned.
 */
package com.lorbero.orders.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import com.lorbero.orders.R
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.printer.ReceiptData
import com.lorbero.orders.data.printer.TableReceiptData
import java.util.Locale

/**
 * Every member lives in the companion object, so callers use the class name and never need an
 * instance.
 */
class BitmapReceiptGenerator {
    // Constants for receipt dimensions
    companion object {
        private const val LINE_HEIGHT = 48
        /**
         * Each drawing method divides this by 6, giving a 384-pixel-wide bitmap; right-aligned
         * text is drawn so that it ends at x = 368, which is 16 px inside the right edge.
         */
        private const val RECEIPT_WIDTH = 2304
        private const val MARGIN = 32
        private const val LARGE_TEXT_SIZE = 28f
        private const val EXTRA_LARGE_TEXT_SIZE = 32f
        private const val MEDIUM_TEXT_SIZE = 24f

        // Helper to remove seconds from a time string (assumes HH:mm:ss format)
        fun removeSeconds(time: String): String {
            // Keeps the first five characters, so "14:05:33" becomes "14:05"; a string shorter
            // than five characters makes substring throw StringIndexOutOfBoundsException.
            return time.substring(0, 5)
        }

        /**
         * Builds the customer bill from top to bottom: header, date and time, customer, optional
         * extra fields, item table, comments, subtotal, discount, GST, total, payment, and
         * thank-you lines. Most values come from receiptData, but the discount and GST checks,
         * discount code, GST percentage, payment status and fallback total are read from order.
         */
        fun generateReceiptBitmap(context: Context, order: Order, storeName: String, storeAddress: String, storePhone: String, receiptData: ReceiptData): Bitmap {
            // These locals shadow the companion constants of the same name, so rows advance 26 px
            // and the side margin is 16 px. Rows drawn with the 30f heading paint are taller than
            // the step.
            val LINE_HEIGHT = 26
            val MARGIN = 16f

            // Only getString calls go through the localized context; fonts and bitmap work use the
            // context that was passed in.
            val localizedContext = getLocalizedContext(context)
            // Load custom fonts via ResourcesCompat
            ResourcesCompat.getFont(context, R.font.roboto_mono_regular)
            val boldTypeface = ResourcesCompat.getFont(context, R.font.roboto_mono_bold)
            val italicTypeface = ResourcesCompat.getFont(context, R.font.roboto_mono_italic)

            // Create Paint objects
            val textPaint = Paint().apply {
                isAntiAlias = true
                isDither = false
                typeface = boldTypeface
                color = Color.BLACK
                textSize = 26f
                style = Paint.Style.FILL
            }
            val boldTextPaint = Paint(textPaint).apply {
                typeface = boldTypeface
                textSize = 28f
            }
            val headingTextPaint = Paint(textPaint).apply {
                typeface = boldTypeface
                textSize = 30f
            }
            val italicTextPaint = Paint(textPaint).apply {
                typeface = italicTypeface
                textSize = 26f
            }

            // Build lines and data for dynamic height
            val lines = mutableListOf<ReceiptLine>()
            // Header: store name (and order number on right)
            val headerOrderNum = "(#${receiptData.orderNumber})"
            // The store name is centered while "(#number)" is right-aligned on the same baseline.
            // isStoreHeader lets the draw loop find this row for the parcel marker.
            lines.add(ReceiptLine(
                text = storeName,
                center = true,
                rightText = headerOrderNum,
                paint = headingTextPaint,
                isStoreHeader = true // Mark this as the store header line
            ))
            lines.add(ReceiptLine(""))
            // Date (right only)
            lines.add(ReceiptLine("", rightText = receiptData.date))
            // Order number and time (right-aligned time)
            lines.add(ReceiptLine(localizedContext.getString(R.string.order_number, receiptData.orderNumber), rightText = removeSeconds(receiptData.time)))
            // Customer and phone, if present
            receiptData.customerName.takeIf { it.isNotBlank() }?.let {
                lines.add(ReceiptLine(localizedContext.getString(R.string.customer), rightText = it))
            }
            receiptData.customerMobile.takeIf { it.isNotBlank() }?.let {
                lines.add(ReceiptLine(localizedContext.getString(R.string.phone), rightText = it))
            }

            lines.add(ReceiptLine("-".repeat(59))) // Separator line
            // Additional data rows
            receiptData.additionalData.takeIf { it.isNotEmpty() }?.let { itMap ->
                for ((key, value) in itMap) {
                    // Capitalizes only the first character and appends a colon, so key "table"
                    // gives "Table:". Rows follow the map's own iteration order, and the closing
                    // separator appears only when the map has entries.
                    val label = key.replaceFirstChar { it.uppercase() } + ":"
                    lines.add(ReceiptLine(label, rightText = value.toString()))
                }
                lines.add(ReceiptLine("-".repeat(59))) // Separator line
            }
            // Item table header
            lines.add(ReceiptLine(localizedContext.getString(R.string.item), bold=true, rightText = localizedContext.getString(R.string.qty) + "      " + localizedContext.getString(R.string.price)))
            lines.add(ReceiptLine("-".repeat(59)))
            for (item in receiptData.items) {
                // Shows quantity, unit price and line total rounded to whole units, for example 2,
                // 120.0 and 240.0 giving "2 * ₹120       ₹240".
                val rightPart = "%d * ₹%.0f       ₹%.0f".format(item.quantity, item.price, item.totalPrice)
                // 352 is the span from the left margin at 16 to the right-text end at 368. If the
                // right part measures 150 px, the name may use 202 px. If the right part is wider
                // than 352, the width goes negative and each word lands on its own row.
                val rightPartWidth = 352 - textPaint.measureText(rightPart)
                // The first wrapped line shares a row with the prices; any further lines become
                // rows of their own with no right text.
                val nameLines = splitTextIntoLines(item.name, textPaint, rightPartWidth)
                lines.add(ReceiptLine(nameLines.first(), rightText = rightPart))
                // Continuation lines of the item name
                for (cont in nameLines.drop(1)) {
                    lines.add(ReceiptLine(cont))
                }
                // Show tags if present
                if (item.customizable == 1 && item.tags.isNotEmpty()) {
                    val tagsList = item.tags.filter { it.name != null }
                    val tagsLine = tagsList.joinToString(", ") { tag ->
                        val name = tag.name ?: ""
                        val price = tag.price ?: "0"
                        if (price != "0") "$name ₹$price" else name
                    }
                    lines.add(ReceiptLine(tagsLine, paint = italicTextPaint))
                }
                // Add blank line for spacing
                lines.add(ReceiptLine(""))
            }

            // Comments
            val comments = receiptData.comments.takeIf { it.isNotBlank() && it.lowercase() != "null" }
            comments?.let { commentsValue ->
                lines.add(ReceiptLine("[$commentsValue]", paint = italicTextPaint))
            }
            lines.add(ReceiptLine("-".repeat(59)))
            // Subtotal (right-aligned price)
            lines.add(ReceiptLine(localizedContext.getString(R.string.subtotal), rightText = "₹${receiptData.subtotal}"))
            // ...then discount (if present)
            if (order.discountAmount != "0.00") {
                lines.add(ReceiptLine(localizedContext.getString(R.string.discount_amount) + " (${order.discountCode})", rightText = "₹" + receiptData.discountAmount))
            }
            // The GST row and round-off row are added or skipped together, under the same string
            // test used for the discount.
            if (order.gstAmount != "0.00") {
                lines.add(ReceiptLine(localizedContext.getString(R.string.gst) + " (${order.gstPercentage}%)", rightText = receiptData.gstAmount))
                lines.add(ReceiptLine(localizedContext.getString(R.string.round_off), rightText = receiptData.roundOff))
            }
            lines.add(ReceiptLine("-".repeat(59)))

            // Total (right-aligned price)
            val totalValue = if (receiptData.total > 0) receiptData.total else order.totalAmount.toDoubleOrNull() ?: 0.0
            lines.add(ReceiptLine(localizedContext.getString(R.string.total), rightText = "₹%.0f".format(totalValue), paint = headingTextPaint))
            lines.add(ReceiptLine(""))
            // Payment method and status
            lines.add(ReceiptLine(localizedContext.getString(R.string.payment), rightText = receiptData.paymentMethod))
            // The payment status is upper-cased with the device's default locale.
            lines.add(ReceiptLine(localizedContext.getString(R.string.status), rightText = order.paymentStatus.uppercase()))

            lines.add(ReceiptLine("-".repeat(59)))
            val thankYouText = localizedContext.getString(R.string.thank_you)
            // Wrapping to the full 352 px text span lets a long localized thank-you message become
            // several centered rows instead of spilling past the edges.
            val thankYouLines = splitTextIntoLines(thankYouText, textPaint, 352f)
            thankYouLines.forEach { line ->
                lines.add(ReceiptLine(line, center = true))
            }
            lines.add(ReceiptLine(""))
            lines.add(ReceiptLine(""))
            // Create bitmap with dynamic height
            val height = MARGIN * 2 + (lines.size * LINE_HEIGHT)
            val bitmap = Bitmap.createBitmap(RECEIPT_WIDTH / 6, height.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            // y is a text baseline, so the first row starts one text height below the top margin,
            // at 16 + 26 = 42.
            var y = MARGIN + textPaint.textSize
            for (line in lines) {
                // A row's own paint wins; otherwise the bold flag picks between the two stock
                // paints.
                val paint = line.paint ?: if (line.bold) boldTextPaint else textPaint
                if (line.center) {
                    // The row is centered across the whole 384 px width using the chosen paint's
                    // measured width; a very wide text gives a negative x and is cut off on both
                    // sides.
                    val x = (RECEIPT_WIDTH / 6 - paint.measureText(line.text)) / 2
                    canvas.drawText(line.text, x, y, paint)
                    // Draw parcel indicator inline for the store name header, using the same paint
                    if (line.isStoreHeader && receiptData.isParcel == 1) {
                        val parcelPaint = Paint(paint).apply {
                            textSize = paint.textSize * 1.0f
                            typeface = boldTypeface
                        }
                        canvas.drawText("(P)", MARGIN, y - 2f, parcelPaint)
                    }
                } else {
                    canvas.drawText(line.text, MARGIN, y, paint)
                }
                line.rightText?.let {
                    // Right text is placed so that it ends at x = 368, measured with the same
                    // paint as the row's left text.
                    val rx = 368f - paint.measureText(it)
                    canvas.drawText(it, rx, y, paint)
                }
                y += LINE_HEIGHT
            }
            // The returned bitmap is a new dithered copy; the one drawn here is not returned.
            return convertToBlackAndWhite(bitmap) // Convert to black and white
        }


        // Helper to split text into lines that fit the width
        fun splitTextIntoLines(text: String, paint: Paint, maxWidth: Float): List<String> {
            // Splits on single spaces only. A word wider than maxWidth is never broken. It goes on
            // a line of its own and may run past the limit. If the first word is already too wide,
            // it still starts the first line.
            val words = text.split(" ")
            val lines = mutableListOf<String>()
            var currentLine = ""
            words.forEach { word ->
                val test = if (currentLine.isEmpty()) word else "$currentLine $word"
                if (paint.measureText(test) <= maxWidth) {
                    currentLine = test
                } else {
                    if (currentLine.isNotEmpty()) lines.add(currentLine)
                    currentLine = word
                }
            }
            // Empty text gives a list with one empty line, so callers can safely use
            // first().
            if (currentLine.isNotEmpty() || lines.isEmpty()) lines.add(currentLine)
            return lines
        }

        /**
         * Builds the kitchen ticket with the same row model, paints and draw loop as the customer
         * bill. It has no phone row, no line totals, no money summary, no payment rows and no
         * thank-you row; items show only quantity and unit price. The order argument is not read
         * here.
         */
        fun generateKOTReceiptBitmap(context: Context, order: Order, storeName: String, receiptData: ReceiptData): Bitmap {
            val LINE_HEIGHT = 26
            val MARGIN = 16f

            val localizedContext = getLocalizedContext(context)
            val boldTypeface = ResourcesCompat.getFont(context, R.font.roboto_mono_bold)
            val italicTypeface = ResourcesCompat.getFont(context, R.font.roboto_mono_italic)

            val textPaint = Paint().apply {
                isAntiAlias = true
                isDither = false
                typeface = boldTypeface
                color = Color.BLACK
                textSize = 26f
                style = Paint.Style.FILL
            }
            val boldTextPaint = Paint(textPaint).apply {
                typeface = boldTypeface
                textSize = 28f
            }
            val headingTextPaint = Paint(textPaint).apply {
                typeface = boldTypeface
                textSize = 30f
            }
            val italicTextPaint = Paint(textPaint).apply {
                typeface = italicTypeface
                textSize = 26f
            }

            val lines = mutableListOf<ReceiptLine>()
            val headerOrderNum = "(#${receiptData.orderNumber})"
            lines.add(ReceiptLine(
                text = storeName,
                center = true,
                rightText = headerOrderNum,
                paint = headingTextPaint,
                isStoreHeader = true
            ))
            lines.add(ReceiptLine(""))
            lines.add(ReceiptLine("", rightText = receiptData.date))
            lines.add(ReceiptLine(localizedContext.getString(R.string.order_number, receiptData.orderNumber), rightText = removeSeconds(receiptData.time)))
            receiptData.customerName.takeIf { it.isNotBlank() }?.let {
                lines.add(ReceiptLine(localizedContext.getString(R.string.customer), rightText = it))
            }
            lines.add(ReceiptLine("-".repeat(59)))
            receiptData.additionalData.takeIf { it.isNotEmpty() }?.let { itMap ->
                for ((key, value) in itMap) {
                    val label = key.replaceFirstChar { it.uppercase() } + ":"
                    lines.add(ReceiptLine(label, rightText = value.toString()))
                }
                lines.add(ReceiptLine("-".repeat(59)))
            }
            // The column header names only quantity, matching the shorter right part used for each
            // item below.
            lines.add(ReceiptLine(localizedContext.getString(R.string.item), bold=true, rightText = localizedContext.getString(R.string.qty)))
            lines.add(ReceiptLine("-".repeat(59)))
            for (item in receiptData.items) {
                // With no total column, the right part is narrower, so the item name gets more
                // width before it wraps.
                val rightPart = "%d * ₹%.0f".format(item.quantity, item.price)
                val rightPartWidth = 352 - textPaint.measureText(rightPart)
                val nameLines = splitTextIntoLines(item.name, textPaint, rightPartWidth)
                lines.add(ReceiptLine(nameLines.first(), rightText = rightPart))
                for (cont in nameLines.drop(1)) {
                    lines.add(ReceiptLine(cont))
                }
                // Show tags if present
                if (item.customizable == 1 && item.tags.isNotEmpty()) {
                    val tagsList = item.tags.filter { it.name != null }
                    val tagsLine = tagsList.joinToString(", ") { tag ->
                        val name = tag.name ?: ""
                        val price = tag.price ?: "0"
                        if (price != "0") "$name ₹$price" else name
                    }
                    lines.add(ReceiptLine(tagsLine, paint = italicTextPaint))
                }
                lines.add(ReceiptLine("")) // For space between items
            }
            val comments = receiptData.comments.takeIf { it.isNotBlank() && it.lowercase() != "null" }
            comments?.let { commentsValue ->
                Log.e("SimplePrinterManager", "generateKOTReceiptBitmap: valid comment")
                lines.add(ReceiptLine("[$commentsValue]", paint = italicTextPaint))
            }
            lines.add(ReceiptLine("-".repeat(59)))
            lines.add(ReceiptLine(""))
            lines.add(ReceiptLine(""))
            val height = MARGIN * 2 + (lines.size * LINE_HEIGHT)
            val bitmap = Bitmap.createBitmap(RECEIPT_WIDTH / 6, height.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            var y = MARGIN + textPaint.textSize
            for (line in lines) {
                val paint = line.paint ?: if (line.bold) boldTextPaint else textPaint
                if (line.center) {
                    val x = (RECEIPT_WIDTH / 6 - paint.measureText(line.text)) / 2
                    canvas.drawText(line.text, x, y, paint)
                    // Draw parcel indicator inline for the store name header, using the same paint
                    if (line.isStoreHeader && receiptData.isParcel == 1) {
                        val parcelPaint = Paint(paint).apply {
                            textSize = paint.textSize * 1.0f
                            typeface = boldTypeface
                        }
                        canvas.drawText("(P)", MARGIN, y - 2f, parcelPaint)
                    }
                } else {
                    canvas.drawText(line.text, MARGIN, y, paint)
                }
                line.rightText?.let {
                    val rx = 368f - paint.measureText(it)
                    canvas.drawText(it, rx, y, paint)
                }
                y += LINE_HEIGHT
            }
            return convertToBlackAndWhite(bitmap) // Convert to black and white
        }

        // Table receipt bitmap generation
        fun generateTableReceiptBitmap(context: Context, tableReceiptData: TableReceiptData): Bitmap {
            // The row step stays 26 px even though this receipt uses smaller text, so rows here
            // have more spacing between them.
            val LINE_HEIGHT = 26
            val MARGIN = 16f

            val localizedContext = getLocalizedContext(context)
            val boldTypeface = ResourcesCompat.getFont(context, R.font.roboto_mono_bold)
            val italicTypeface = ResourcesCompat.getFont(context, R.font.roboto_mono_italic)

            val textPaint = Paint().apply {
                isAntiAlias = true
                isDither = false
                typeface = boldTypeface
                color = Color.BLACK
                // All four paints are smaller than on the other receipts, from 18f up to 24f for
                // headings.
                textSize = 18f // smaller text
                style = Paint.Style.FILL
            }
            val boldTextPaint = Paint(textPaint).apply {
                typeface = boldTypeface
                textSize = 20f // smaller bold
            }
            val headingTextPaint = Paint(textPaint).apply {
                typeface = boldTypeface
                textSize = 24f // smaller heading
            }
            val italicTextPaint = Paint(textPaint).apply {
                typeface = italicTypeface
                textSize = 18f
            }

            val lines = mutableListOf<ReceiptLine>()
            // Header
            lines.add(ReceiptLine(
                text = tableReceiptData.storeName,
                center = true,
                rightText = "(#${tableReceiptData.tableNumber})",
                paint = headingTextPaint,
                isStoreHeader = true
            ))
            lines.add(ReceiptLine(""))
            // Date and time are joined with a space into one right-aligned string.
            lines.add(ReceiptLine(localizedContext.getString(R.string.table_no_, tableReceiptData.tableNumber), rightText = tableReceiptData.date + " ${tableReceiptData.time}"))
            // The order number value is interpolated as given, so whatever form it has in the data
            // is what prints.
            lines.add(ReceiptLine(localizedContext.getString(R.string.orders), rightText = "${tableReceiptData.orderNumber}"))
            tableReceiptData.customerName.takeIf { it.isNotBlank() }?.let {
                lines.add(ReceiptLine(localizedContext.getString(R.string.customer), rightText = it))
            }
            tableReceiptData.customerMobile.takeIf { it.isNotBlank() }?.let {
                lines.add(ReceiptLine(localizedContext.getString(R.string.phone), rightText = it))
            }
            lines.add(ReceiptLine("-".repeat(59)))
            lines.add(ReceiptLine(localizedContext.getString(R.string.item), bold=true, rightText = localizedContext.getString(R.string.qty) + "      " + localizedContext.getString(R.string.price)))
            lines.add(ReceiptLine("-".repeat(59)))
            for (item in tableReceiptData.items) {
                // Prices arrive as strings; text that cannot be parsed prints as ₹0 instead of
                // failing.
                val unitPrice = item.unitPrice.toDoubleOrNull() ?: 0.0
                val totalPrice = item.totalPrice.toDoubleOrNull() ?: 0.0
                val rightPart = "%d * ₹%.0f       ₹%.0f".format(item.quantity, unitPrice, totalPrice)
                val rightPartWidth = 352 - textPaint.measureText(rightPart)
                val nameLines = splitTextIntoLines("${item.itemName}", textPaint, rightPartWidth)
                lines.add(ReceiptLine(nameLines.first(), rightText = rightPart))
                for (cont in nameLines.drop(1)) {
                    lines.add(ReceiptLine(cont))
                }
                // Show tags if present
                if (item.customizable == 1) {
                    item.tags?.let { tagsList ->
                        if (tagsList.isNotEmpty()) {
                            val tagsLine = tagsList.filter { it.name != null }.joinToString(", ") { tag ->
                                val name = tag.name ?: ""
                                val price = tag.price ?: "0"
                                if (price != "0") "$name ₹$price" else name
                            }
                            lines.add(ReceiptLine(tagsLine, paint = italicTextPaint))
                        }
                    }
                }
                lines.add(ReceiptLine(""))
            }
            // Subtotal
            lines.add(ReceiptLine(localizedContext.getString(R.string.subtotal), rightText = "₹${toAmount(tableReceiptData.subTotal)}"))
            // Discount
            val discountTotal = tableReceiptData.discountTotal.toDoubleOrNull() ?: 0.0
            if (discountTotal > 0.0) {
                lines.add(ReceiptLine(localizedContext.getString(R.string.discount_amount), rightText = "₹${toAmount(tableReceiptData.discountTotal)}"))
            }
            // GST & Round Off
            val gstTotal = tableReceiptData.gstTotal.toDoubleOrNull() ?: 0.0
            if (gstTotal > 0.0) {
                lines.add(ReceiptLine(localizedContext.getString(R.string.gst), rightText = "₹${toAmount(tableReceiptData.gstTotal)}"))
                lines.add(ReceiptLine(localizedContext.getString(R.string.round_off), rightText = "₹${toAmount(tableReceiptData.roundOffTotal)}"))
            }
            lines.add(ReceiptLine("-".repeat(59)))
            // Grand Total
            lines.add(ReceiptLine(localizedContext.getString(R.string.total), rightText = "₹${toAmount(tableReceiptData.grandTotal)}", paint = headingTextPaint))
            lines.add(ReceiptLine(""))
            // Payment method
            val paymentMode = if (tableReceiptData.paymentMethod == "1") "Cash" else "UPI"
            lines.add(ReceiptLine(localizedContext.getString(R.string.payment), rightText = paymentMode))
            lines.add(ReceiptLine("-".repeat(59)))
            // Unlike the customer bill, the thank-you text is not wrapped, so a long translation
            // stays on one centered row and may be cut off at both edges.
            lines.add(ReceiptLine(localizedContext.getString(R.string.thank_you), center = true))
            lines.add(ReceiptLine(""))
            lines.add(ReceiptLine(""))
            // Create bitmap with dynamic height
            val height = MARGIN * 2 + (lines.size * LINE_HEIGHT)
            val bitmap = Bitmap.createBitmap(RECEIPT_WIDTH / 6, height.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            // The first baseline is 16 + 18 = 34, because this receipt's base text size is 18.
            var y = MARGIN + textPaint.textSize
            for (line in lines) {
                val paint = line.paint ?: if (line.bold) boldTextPaint else textPaint
                // This draw loop has no parcel check, so a table receipt never shows the "(P)"
                // marker.
                if (line.center) {
                    val x = (RECEIPT_WIDTH / 6 - paint.measureText(line.text)) / 2
                    canvas.drawText(line.text, x, y, paint)
                } else {
                    canvas.drawText(line.text, MARGIN, y, paint)
                }
                line.rightText?.let {
                    val rx = 368f - paint.measureText(it)
                    canvas.drawText(it, rx, y, paint)
                }
                y += LINE_HEIGHT
            }
            return convertToBlackAndWhite(bitmap)
        }

        // Helper function to format prices as 200.00 instead of 200
        fun toAmount(amount: String?): String {
            // Null or unparsable input becomes 0.0 and prints as "0.00". Locale.US fixes the
            // decimal point as "." whatever the device locale, so "12.5" gives "12.50".
            val value = amount?.toDoubleOrNull() ?: 0.0
            return String.format(Locale.US, "%.2f", value)
        }

        private fun getLocalizedContext(context: Context): Context {
            // Reads the language code stored under "app_language" and uses "en" both when the key
            // is missing and when getString returns null.
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val lang = prefs.getString("app_language", "en") ?: "en"

            // Returns a context that uses the selected app language for getString
            return LocaleManager.setAppLocale(context, lang)
        }

        /**
         * Produces a new bitmap of the same size that holds only opaque black or white pixels; the
         * source is read and left as it is. Because receipts are black text on a white background,
         * most pixels come out unchanged, and dithering mainly affects the anti-aliased text
         * edges.
         */
        private fun convertToBlackAndWhite(source: Bitmap): Bitmap {
            val width = source.width
            val height = source.height

            // Create binary (black and white) bitmap
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // Floyd-Steinberg Dithering algorithm
            val pixels = IntArray(width * height)
            source.getPixels(pixels, 0, width, 0, 0, width, height)
            // One float per pixel holds error pushed forward from pixels already processed. The
            // scan runs left to right and top to bottom, so each pixel receives error only from
            // its left neighbour and from the row above.
            val errors = Array(height) { FloatArray(width) }
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val index = y * width + x
                    val color = pixels[index]
                    val r = Color.red(color)
                    val g = Color.green(color)
                    val b = Color.blue(color)
                    // Calculate grayscale using luminance method
                    val gray = (0.299f * r + 0.587f * g + 0.114f * b)
                    // Adding the error carried into this pixel before thresholding is what makes
                    // nearby gray pixels split into a pattern of black and white dots. toInt
                    // truncates, so 127.9 becomes 127 and turns black.
                    val oldPixel = (gray + errors[y][x]).toInt()
                    val newPixel = if (oldPixel > 127) 255 else 0
                    val error = oldPixel - newPixel
                    // The error is the value lost by rounding. For example, a gray of 200 becomes
                    // white (255), giving an error of -55, and 7/16 of that, about -24.1, is added
                    // to the pixel on its right.
                    pixels[index] = if (newPixel > 127) Color.WHITE else Color.BLACK
                    // Propagate error to neighboring pixels
                    if (x + 1 < width) {
                        // The weights 7, 3, 5 and 1 over 16 add up to one, so all of the error is
                        // passed on except where a neighbour would fall outside the bitmap and
                        // that share is dropped.
                        errors[y][x + 1] += error * 7f / 16f
                    }
                    if (y + 1 < height) {
                        if (x - 1 >= 0) {
                            errors[y + 1][x - 1] += error * 3f / 16f
                        }
                        errors[y + 1][x] += error * 5f / 16f
                        if (x + 1 < width) {
                            errors[y + 1][x + 1] += error * 1f / 16f
                        }
                    }
                }
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height)
            return result
        }
    }
}
