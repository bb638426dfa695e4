/*
 * Draws one list row: it takes the table at the given index and passes it to TableItemList with
 * edit and delete callbacks. Those callbacks only write the shared dialog states, so the screen
 * that owns the states decides what to show.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.lorbero.orders.data.model.TablesItem

/** Row content of the tables list, wiring each table's edit and delete actions. */
class CreateTableRow(
    private val items: List<TablesItem>,
    private val editingTable: MutableState<TablesItem?>,
    private val showDialog: MutableState<Boolean>,
    private val deletingTable: MutableState<TablesItem?>,
    private val showDeleteDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be within items, or List.get throws.
        val table = items.get(index)

        // Keyed on table, so when a row shows a different table it gets new callbacks instead of
        // ones still bound to the old table.
        val onEdit = remember(table) {
            EditTableAction(table, editingTable, showDialog)
        }

        val onDelete = remember(table) {
            DeleteTableAction(table, deletingTable, showDeleteDialog)
        }

        TableItemList(table, onEdit, onDelete)
    }
}
