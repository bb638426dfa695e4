package com.lorbero.orders.presentation.orders

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.lorbero.orders.data.model.Order

private class TableAssignButtonContent(
    private val assignedTable: String?,
    private val viewModel: OrderDetailsViewModel,
    private val order: Order,
    private val selectedTable: MutableState<String>,
    private val showTableDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
            // Enabled only when a different table than the assigned one is selected
            val isTableChanged = selectedTable.value.isNotEmpty() && selectedTable.value != assignedTable
            val model = viewModel
            val currentOrder = order
            val showDialogState = showTableDialog
            val selectedTableState = selectedTable
            // Keyed on viewModel, order and selectedTable so the handler is rebuilt when any of
            // them changes. It reads selectedTable at click time, so a new selection needs no
            // rebuild.
            val rememberedOnClick = remember<() -> Unit>(viewModel, order, selectedTable) {
                {
                    // The dialog closes before the table change is requested.
                    showDialogState.value = false
                    model.changeOrderTable(currentOrder.id, selectedTableState.value)
                }
            }
            val onClick = rememberedOnClick
            Button(
                onClick = onClick,
                enabled = isTableChanged,
                content = `ComposableSingletons$OrderDetailsScreenKt`.`lambda-16`
            )
        }
}
