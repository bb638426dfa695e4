/*
 * Works in one pass: the order's creation time is split into a printed date and time, each order
 * line becomes a ReceiptItem with its string prices parsed to doubles, null order fields become
 * empty strings, zero or empty collections, and the numeric payment method becomes a display name.
 */
package com.lorbero.orders.data.printer

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns an order and its items into the ReceiptData the printer managers render.
 */
object ThermalReceiptFormatter {

    /**
     * Store name, address and phone come from the caller; everything else is read from order and
     * orderItems.
     */
    fun createReceiptData(
        order: Order,
        orderItems: List<OrderItem>,
        storeName: String,
        storeAddress: String,
        storeMobile: String
    ): ReceiptData {
        // Each call makes its own formatters in the device's default locale; timestampFormat reads
        // createdAt, and the other two write the printed values.
        val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        // createdAt is expected as "yyyy-MM-dd HH:mm:ss"; otherwise the current time is printed.
        val orderDate = runCatching { timestampFormat.parse(order.createdAt) }.getOrNull() ?: Date()

        // Unparseable prices and total become 0.0, a null item name becomes "Unknown Item" and
        // null tags an empty list; subtotal, GST and round-off are passed through as they are.
        return ReceiptData(
            id = order.id,
            storeName = storeName,
            storeAddress = storeAddress,
            storePhone = storeMobile,
            orderNumber = order.orderNumber.toString(),
            date = dateFormat.format(orderDate),
            time = timeFormat.format(orderDate),
            items = orderItems.map { item ->
                ReceiptItem(
                    name = item.itemName ?: "Unknown Item",
                    quantity = item.quantity,
                    price = item.unitPrice.toDoubleOrNull() ?: 0.0,
                    totalPrice = item.totalPrice.toDoubleOrNull() ?: 0.0,
                    customizable = item.customizable,
                    tags = item.tags ?: emptyList()
                )
            },
            subtotal = order.subtotal,
            gstPercentage = order.gstPercentage,
            gstAmount = order.gstAmount,
            roundOff = order.roundOff,
            total = order.totalAmount.toDoubleOrNull() ?: 0.0,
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
            discountAmount = order.discountAmount ?: ""
        )
    }

    // Same codes as BluetoothPrinterManager.getPaymentMethodCode, read the other way.
    private fun getPaymentMethodName(paymentMethod: Int): String {
        // Codes 1 to 4 have names; any other code, such as 0 or 5, prints as "Cash".
        return when (paymentMethod) {
            1 -> "Cash"
            2 -> "UPI"
            3 -> "Card"
            4 -> "Cash+UPI"
            else -> "Cash"
        }
    }
}
