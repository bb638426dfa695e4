/*
 * Immutable snapshot of the table details screen: loading and error, loaded data and its orders,
 * print flags and messages, and paid or delete results. Every field has a default, so
 * TableDetailsState() is an idle, empty state.
 */
package com.lorbero.orders.presentation.tableList

import com.lorbero.orders.data.model.OrdersItem
import com.lorbero.orders.data.model.TableDetailsData
import com.lorbero.orders.data.model.TableMarkAsPaidData

data class TableDetailsState(
    val isLoading: Boolean = false,
    val data : TableDetailsData? = null,
    val errorMessage: String? = null,
    val printReady: Boolean = false,
    val printerNotConnected: Boolean = false,
    val message: String? = null,
    val isPrinting: Boolean = false,
    val isSinglePrinting: Boolean = false,
    val markPaidData: TableMarkAsPaidData? = null,
    val isPaid: Boolean = false,
    val isDeleted: Boolean = false,
    val tableOrders: List<OrdersItem> = emptyList(),
    val selectedOrder: OrdersItem? = null
)
