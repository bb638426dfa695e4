/*
 * Events for the table list; LoadTables is its only case.
 */
package com.lorbero.orders.presentation.tableList

sealed class TableEvent {
    object LoadTables : TableEvent()
}
