/*
 * Actions the table details screen can request: load a table, mark orders paid, delete an item,
 * check the printer, print the receipt.
 */
package com.lorbero.orders.presentation.tableList

open class TableDetailsEvent {
    data class LoadDetails(val tableNumber: String) : TableDetailsEvent()
    data class PaidTableOrder(val orderList : List<String> , val tableNumber: String) : TableDetailsEvent()
    data class DeleteItems(val orderId : Int , val itemId : Int) : TableDetailsEvent()
    object CheckPrinterConnection : TableDetailsEvent()
    object PrintReceipt : TableDetailsEvent()
}
