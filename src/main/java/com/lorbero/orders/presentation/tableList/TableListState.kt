/*
 * Immutable snapshot of the table list screen: loading flag, loaded tables and an optional error
 * message.
 */
package com.lorbero.orders.presentation.tableList

data class TableListState(
    val isLoading: Boolean = false,
    val tables: List<TableInfo> = emptyList(),
    val error: String? = null
)
