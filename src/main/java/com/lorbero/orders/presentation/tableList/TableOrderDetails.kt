package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R
import com.lorbero.orders.data.model.OrdersItem
import com.lorbero.orders.data.model.TableDetailsData

/**
 * Reads the dialog flag; writing it through setDialogVisible recomposes every composable that
 * reads it.
 */
private fun isDialogVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setDialogVisible(
    state: MutableState<Boolean>,
    visible: Boolean
) {
    state.value = visible
}

/**
 * Read at call time, so each print request carries the copy count held when the action runs, not
 * when the screen was composed.
 */
private fun currentCopies(state: MutableIntState): Int = state.intValue

private fun enableCustomerPrintOnly(
    model: TableListDetailsViewModel,
    state: MutableIntState
) {
    // Positional flags are (customer print, print, copies); swapping the two booleans swaps which
    // print is enabled.
    model.enableCustomerPrintAndPrint(
        true,
        false,
        currentCopies(state)
    )
}

private fun enablePrintOnly(
    model: TableListDetailsViewModel,
    state: MutableIntState
) {
    model.enableCustomerPrintAndPrint(
        false,
        true,
        currentCopies(state)
    )
}

private fun enableBothPrints(
    model: TableListDetailsViewModel,
    state: MutableIntState
) {
    model.enableCustomerPrintAndPrint(
        true,
        true,
        currentCopies(state)
    )
}

private fun printReceiptAndClose(
    model: TableListDetailsViewModel,
    state: MutableState<Boolean>
) {
    // Hides the dialog before sending PrintReceipt, so it is already closed even if onEvent
    // throws.
    setDialogVisible(state, false)
    model.onEvent(TableDetailsEvent.PrintReceipt)
}

/**
 * Dialog previewing a table's receipt before it is printed on the thermal printer.
 */
@Composable
fun QuickReceiptPreviewDialog2(
    order: TableDetailsData,
    orderItems: List<OrdersItem>,
    onPrint: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back press and tapping outside call the same onDismiss as Cancel. onPrint does not close the
    // dialog; the caller must.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onPrint) { Text(stringResource(R.string.print_thermal)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.print_receipt)) },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The table number is formatted to text before it fills the string resource.
                Text(
                    text = stringResource(R.string.print_thermal_for_table, order.tableNumber.toString()),
                    style = MaterialTheme.typography.bodyLarge
                )

                Spacer(modifier = Modifier.height(12.dp))

                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                    )
                ) {
                    QuickReceiptItems(orderItems, order)
                }

                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.thermal_printer_instructions),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    )
}
