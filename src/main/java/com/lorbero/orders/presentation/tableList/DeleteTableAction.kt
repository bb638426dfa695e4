/*
 * A click callback that records which table is to be deleted, then raises the delete-dialog flag.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.runtime.MutableState
import com.lorbero.orders.data.model.TablesItem

class DeleteTableAction(
    private val table: TablesItem,
    private val deletingTable: MutableState<TablesItem?>,
    private val showDeleteDialog: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        // The table is stored first, so it is already set when the flag turns true.
        deletingTable.value = table
        showDeleteDialog.value = true
    }
}
