/*
 * A table's number with its optional order count and total amount.
 */
package com.lorbero.orders.presentation.tableList

data class TableInfo(
    val tableNumber: String,
    val orderCount: Int? = null,
    val totalAmount: Int? = null
)
