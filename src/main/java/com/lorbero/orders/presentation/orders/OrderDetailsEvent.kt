/*
 * A closed set of order-detail actions: data classes carry the order id, item id or status text
 * they act on, and data-free actions are single shared objects.
 */
package com.lorbero.orders.presentation.orders

sealed class OrderDetailsEvent {
    data class LoadOrder(val orderId: Int) : OrderDetailsEvent()
    data class DeleteProduct(val orderId: Int, val itemId: Int) : OrderDetailsEvent()
    object ConnectPrinter : OrderDetailsEvent()
    object PrintReceipt : OrderDetailsEvent()
    data class UpdateOrderStatus(val status: String) : OrderDetailsEvent()
    object MarkAsPrinted : OrderDetailsEvent()
    object MarkAsPaid : OrderDetailsEvent()
    object CheckPrinterAndPrint : OrderDetailsEvent()
    /**
     * The two flags are independent, so both, one or neither print can be requested in one event.
     */
    data class PrintWithOptions(val customerPrint: Boolean, val kotPrint: Boolean, val orderId: Int) : OrderDetailsEvent()

}
