package com.lorbero.orders.presentation.tableList

import com.lorbero.orders.data.model.OrdersItem
import com.lorbero.orders.data.model.TableDetailsData
import com.lorbero.orders.data.model.TableMarkAsPaidData

/**
 * Defaults describe an idle screen with nothing loaded. Nullable fields stay null until set, so
 * derive new states with copy().
 */
data class TableDetailsState(
    val isLoading: Boolean = false,
    val data : TableDetailsData? = null,
    val error: String? = null,
    val showPrintOptionsDialog: Boolean = false,
    val showConnectPrinterDialog: Boolean = false,
    val printMessage: String? = null,
    val isPrinting: Boolean = false,
    val isSinglePrinting: Boolean = false,
    val paidData: TableMarkAsPaidData? = null,
    val isPaidSuccess: Boolean = false,
    val isDeleteItem: Boolean = false,
    val tableOrders: List<OrdersItem> = emptyList(),
    val selectedOrder: OrdersItem? = null
)
