/*
 * A click callback that stores the table in editingTable and sets showDialog, the same flag the
 * top-bar add button sets.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.runtime.MutableState
import com.lorbero.orders.data.model.TablesItem

class EditTableAction(
    private val table: TablesItem,
    private val editingTable: MutableState<TablesItem?>,
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {

    override operator fun invoke() {
        editingTable.value = table
        showDialog.value = true
    }
}
