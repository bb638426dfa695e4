/*
 * Holds one immutable snapshot of the order details UI, with every field defaulting to not
 * loading, empty or null.
 */
package com.lorbero.orders.presentation.orders

import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.model.StoreProfile

/**
 * The screen body checks isLoading, then error, then order, in that order, so setting isLoading
 * hides both of the others.
 */
data class OrderDetailsState(
    val isLoading: Boolean = false,
    val order: Order? = null,
    val orderItems: List<OrderItem> = emptyList(),
    val storeProfile: StoreProfile? = null,
    val isUpdatingStatus: Boolean = false,
    val isPrinting: Boolean = false,
    val printMessage: String? = null,
    val error: String? = null,
    val showConnectPrinterDialog: Boolean = false,
    val isConnectingPrinter: Boolean = false,
    val isItemDelete: Boolean = false,
    val showPrintOptionsDialog: Boolean = false,
    val isFromLocalDB: Boolean = false,
)
