/*
 * Renders one lazy-list row by taking the table at the given index and passing it to TableItem.
 * The click callback navigates using that table's number.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun TableListRow(
    scope: LazyItemScope,
    index: Int,
    items: List<TableInfo>,
    onNavigateToTableOrderDetails: (String) -> Unit,
    viewModel: TableListViewModel
) {
    val table = items[index]
    // Keyed on the callback and the table, so the lambda is rebuilt only when either of them
    // changes.
    val onClick = remember(onNavigateToTableOrderDetails, table) {
        {
            onNavigateToTableOrderDetails(table.tableNumber)
        }
    }
    TableItem(
        table = table,
        onClick = onClick,
        viewModel = viewModel
    )
}
