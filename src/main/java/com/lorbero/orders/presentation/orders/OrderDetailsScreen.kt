/*
 * Shows one order and lets the user edit it. OrderDetailsScreen gathers state from
 * OrderDetailsViewModel and TableViewModel, builds the body with that state and two local flags,
 * and owns the print-options and printer-connection dialogs. OrderDetailsContent lays out the
 * order and sends edits to the view model: marking paid, delivery status, table change and item
 * removal, some as OrderDetailsEvents and some as direct calls. Three private classes keep
 * composable pieces as invokable objects (the back button, the table-assign button and the print
 * icon), each holding the values or State it reads. The print dialog opens when either the local
 * flag or the view model's showPrintOptionsDialog is set, so closing it resets both.
 */
package com.lorbero.orders.presentation.orders

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.PrintDisabled
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R
import com.lorbero.orders.data.model.Order
import com.lorbero.orders.data.model.OrderItem
import com.lorbero.orders.data.model.TagsItem
import com.lorbero.orders.data.model.TablesItem
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.presentation.tableList.TableViewModel
import com.lorbero.orders.util.PrintOptionDialog

/**
 * One order: loads it (and the store's tables for the table choice) when opened, shows it through
 * OrderDetailsScreenBody, and holds the print and printer-connection dialogs. The top bar's print
 * button checks the printer first; the print button in the content asks what to print at once.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderDetailsScreen(
    orderId: Int,
    onNavigateBack: () -> Unit,
    viewModel: OrderDetailsViewModel = hiltViewModel(),
    tableViewModel: TableViewModel = hiltViewModel()
) {
    // Needed only for the Toast below.
    val context = LocalContext.current
    // Kept as State objects so the body can read the latest values itself; state below is this
    // composition's snapshot.
    val stateState = viewModel.state.collectAsState()
    val tablesState = tableViewModel.tables.collectAsState()
    val printerConnectionState = viewModel.printerConnectionState.collectAsState()
    // Screen-local flag. It and the view model's showPrintOptionsDialog together decide whether
    // the print dialog shows.
    val showPrintSelectDialogState = remember { mutableStateOf(false) }
    // Passed to the body and cleared whenever the print dialog closes.
    val markAsPaidClickState = remember { mutableStateOf(false) }
    val state = stateState.value

    // Reruns only when orderId changes. The order is requested first, then the store's tables.
    LaunchedEffect(orderId) {
        viewModel.onEvent(OrderDetailsEvent.LoadOrder(orderId))
        tableViewModel.loadStoreTable()
    }
    // Shows each new message once, then clears it. Clearing sets printMessage to null, which
    // restarts this effect with nothing to show. Because of that null step, the same text arriving
    // again still counts as a change and shows again.
    LaunchedEffect(state.printMessage) {
        state.printMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearPrintMessage()
        }
    }

    // Rebuilt only when onNavigateBack changes.
    val navigateBackIcon = remember(onNavigateBack) { NavigateBackIcon(onNavigateBack) }
    // Needs no key: the icon reads printerConnectionState when it draws, so connection changes
    // show without a new instance.
    val printReceiptIcon = remember { PrintReceiptIcon(printerConnectionState) }
    // Built on each recomposition with the current State holders and the order id, then invoked
    // with the Scaffold's padding.
    val body = OrderDetailsScreenBody(
        viewModel = viewModel,
        orderId = orderId,
        showPrintSelectDialogState = showPrintSelectDialogState,
        stateState = stateState,
        tablesState = tablesState,
        markAsPaidClickState = markAsPaidClickState
    )
    // The title shows the order's orderNumber once loaded and the raw orderId until then.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Order #${state.order?.orderNumber ?: orderId}") },
                navigationIcon = { navigateBackIcon() },
                actions = {
                    IconButton(onClick = { viewModel.onEvent(OrderDetailsEvent.CheckPrinterAndPrint) }) {
                        // The icon only reflects printer state. The button sends
                        // CheckPrinterAndPrint in every state, leaving the check to the view
                        // model.
                        printReceiptIcon()
                    }
                }
            )
        }
    ) { paddingValues: PaddingValues ->
        body(paddingValues)
    }

    // Resets both local flags and the view model's flag. Since show is their OR, any one left set
    // would keep the dialog open.
    val closePrintDialog = {
        showPrintSelectDialogState.value = false
        markAsPaidClickState.value = false
        viewModel.dismissPrintOptionsDialog()
    }
    // The first flag goes with printCustomerReceipt and the second with printKot. So (true, false)
    // prints the customer receipt only, (false, true) the KOT only, and (true, true) both.
    PrintOptionDialog(
        show = showPrintSelectDialogState.value || state.showPrintOptionsDialog,
        onDismiss = closePrintDialog,
        printCustomerReceipt = { viewModel.onEvent(OrderDetailsEvent.PrintWithOptions(true, false, orderId)) },
        printKot = { viewModel.onEvent(OrderDetailsEvent.PrintWithOptions(false, true, orderId)) },
        printBoth = { viewModel.onEvent(OrderDetailsEvent.PrintWithOptions(true, true, orderId)) }
    )

    // Shown while the view model's showConnectPrinterDialog is set. While isConnectingPrinter is
    // true, the text says Connecting and the Connect button is disabled, so a second connect
    // cannot be sent from here.
    if (state.showConnectPrinterDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissConnectPrinterDialog() },
            title = { Text("Printer not connected") },
            text = { Text(if (state.isConnectingPrinter) "Connecting..." else "Connect to a printer now?") },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.onEvent(OrderDetailsEvent.ConnectPrinter) },
                    enabled = !state.isConnectingPrinter
                ) { Text(stringResource(R.string.connect)) }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissConnectPrinterDialog() }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }
}

/**
 * The order's customer, payment, delivery status, table, items and totals, with the print and
 * mark-printed actions. Items come from the view model's state; tapping one offers to delete it.
 */
@Composable
fun OrderDetailsContent(
    tables: List<TablesItem>,
    order: Order,
    onPrint: () -> Unit,
    onMarkAsPrinted: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OrderDetailsViewModel
) {
    // The listed items come from the view model's state, not from order, so they update whenever
    // that state changes.
    val orderItems = viewModel.state.collectAsState().value.orderItems
    // Case-insensitive, so "PAID" or "Paid" count as paid; any other value counts as unpaid.
    val isPaid = order.paymentStatus.equals("paid", ignoreCase = true)
    // The table is read from additionalData under "table" and turned into a string. A missing
    // entry leaves it null.
    val assignedTable = order.additionalData?.get("table")?.toString()
    val showTableDialog = remember { mutableStateOf(false) }
    // Keyed on assignedTable, so the dialog's selection resets to the order's current table
    // whenever that changes. With no table it starts empty.
    val selectedTable = remember(assignedTable) { mutableStateOf(assignedTable.orEmpty()) }
    // Null means no delete dialog; a tapped item card sets it.
    val itemToDelete = remember { mutableStateOf<OrderItem?>(null) }

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // createdAt is shown exactly as stored, with no date formatting.
                    Text(order.createdAt, style = MaterialTheme.typography.bodySmall)
                    // A missing name or mobile shows "-".
                    ModernInfoRow(Icons.Default.Person, stringResource(R.string.customer_name), order.customerName ?: "-")
                    ModernInfoRow(Icons.Default.Phone, stringResource(R.string.mobile), order.customerMobile ?: "-")
                    ModernInfoRow(Icons.Default.Payments, stringResource(R.string.payment), getPaymentMethodName(order.paymentMethod))
                    // Only the value 1 marks a parcel order.
                    if (order.isParcel == 1) {
                        Text(stringResource(R.string.parcel), fontWeight = FontWeight.Bold)
                    }
                    // A null or blank comment shows nothing.
                    order.comment?.takeIf { it.isNotBlank() }?.let { Text(it) }
                }
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(if (isPaid) R.string.paid else R.string.unpaid),
                    color = if (isPaid) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                // The mark-as-paid button only appears while unpaid; once paid this screen offers
                // no way to undo it.
                if (!isPaid) {
                    Button(onClick = { viewModel.onEvent(OrderDetailsEvent.MarkAsPaid) }) {
                        Text(stringResource(R.string.mark_as_paid))
                    }
                }
            }
        }
        item {
            Text(stringResource(R.string.status), style = MaterialTheme.typography.titleSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Three delivery statuses, 0 to 2, each take their label from deliveryStatusLabel,
                // and a null status is treated as 0. A tap calls updateOrderDeliveryStatus
                // directly, even on the chip already selected.
                listOf(0, 1, 2).forEach { status ->
                    FilterChip(
                        selected = (order.status ?: 0) == status,
                        onClick = { viewModel.updateOrderDeliveryStatus(order.id, status) },
                        label = { Text(stringResource(deliveryStatusLabel(status))) }
                    )
                }
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows the assigned table, or "-" when there is none, through the table_no_
                // format string.
                Text(
                    text = stringResource(R.string.table_no_, assignedTable ?: "-"),
                    modifier = Modifier.weight(1f)
                )
                // Opens the table dialog below, whose selection starts from the assigned table.
                TextButton(onClick = { showTableDialog.value = true }) {
                    Text("Change table")
                }
            }
        }
        item {
            Text(stringResource(R.string.order_items), style = MaterialTheme.typography.titleSmall)
        }
        // Rows are indexed without keys. A tap does not delete at once but stores the item for the
        // confirmation dialog.
        items(orderItems.size) { index ->
            val orderItem = orderItems[index]
            ModernOrderItemCard(orderItem) { itemToDelete.value = orderItem }
        }
        item {
            HorizontalDivider()
            TotalRow(stringResource(R.string.subtotal), order.subtotal)
            // The discount row appears only when discountAmount is not null; the other four rows
            // always show.
            order.discountAmount?.let { TotalRow(stringResource(R.string.discount_amount), it) }
            // The GST label carries the order's percentage: with gstPercentage 5 it ends in (5%).
            TotalRow("${stringResource(R.string.gst)} (${order.gstPercentage}%)", order.gstAmount)
            TotalRow(stringResource(R.string.round_off), order.roundOff)
            TotalRow(stringResource(R.string.total), order.totalAmount, bold = true)
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onPrint) {
                    Text(stringResource(R.string.print))
                }
                // Only an isPrinted value of 0 offers the mark-as-printed button; any other value
                // shows "Printed".
                if (order.isPrinted == 0) {
                    OutlinedButton(onClick = onMarkAsPrinted) {
                        Text("Mark as printed")
                    }
                } else {
                    Text("Printed", modifier = Modifier.align(Alignment.CenterVertically))
                }
            }
        }
    }

    if (showTableDialog.value) {
        // Built afresh each time the dialog recomposes, with the current selection and dialog
        // states.
        val assignButton = TableAssignButtonContent(assignedTable, viewModel, order, selectedTable, showTableDialog)
        AlertDialog(
            onDismissRequest = { showTableDialog.value = false },
            title = { Text("Change table") },
            text = {
                Column {
                    // One radio row per table. Selection is matched by table name, and tapping
                    // anywhere on the row selects it.
                    tables.forEach { table ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .selectable(
                                    selected = selectedTable.value == table.name,
                                    onClick = { selectedTable.value = table.name }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // onClick is null so the row's selectable handles the tap and the
                            // radio button adds no second touch target.
                            RadioButton(selected = selectedTable.value == table.name, onClick = null)
                            Text(table.name)
                        }
                    }
                }
            },
            confirmButton = { assignButton() },
            dismissButton = {
                TextButton(onClick = { showTableDialog.value = false }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }

    // The dialog closes first, then DeleteProduct is sent with the order's id and the item's id.
    itemToDelete.value?.let { orderItem ->
        AlertDialog(
            onDismissRequest = { itemToDelete.value = null },
            title = { Text("Delete item") },
            text = { Text("Remove ${orderItem.itemName.orEmpty()} from this order?") },
            confirmButton = {
                TextButton(onClick = {
                    itemToDelete.value = null
                    viewModel.onEvent(OrderDetailsEvent.DeleteProduct(order.id, orderItem.id))
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { itemToDelete.value = null }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }
}

@Composable
private fun TotalRow(label: String, value: String, bold: Boolean = false) {
    // The label takes the width left over, pushing the value to the right edge.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(label, modifier = Modifier.weight(1f))
        // The value is a string printed after the rupee sign as given.
        Text("₹$value", fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
    }
}

/** A tag of an ordered item, with its price when it has one. */
@Composable
fun CompactTagChipOrder(tag: TagsItem) {
    // Name and price are joined by a space, and either may be missing. Name Extra with price 20
    // gives "Extra ₹20", a price alone gives "₹20", and neither gives empty text.
    Text(
        text = listOfNotNull(tag.name, tag.price?.let { "₹$it" }).joinToString(" "),
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    )
}

/**
 * Holds the back callback so OrderDetailsScreen can remember one instance per onNavigateBack and
 * call it as a composable.
 */
private class NavigateBackIcon(
    val onNavigateBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
            // Each click calls onNavigateBack directly, with no extra state or confirmation.
            IconButton(
                onClick = onNavigateBack,
                content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            )
        }
}

/**
 * Holds the order, its assigned table and the two dialog states that the table dialog's confirm
 * button reads and writes.
 */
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
            // Local copies captured by the click lambda below.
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
                    // Sends the order id with the name selected when the button is pressed.
                    model.changeOrderTable(currentOrder.id, selectedTableState.value)
                }
            }
            val onClick = rememberedOnClick
            // Example: with T1 assigned, selecting T1 leaves the button disabled and selecting T2
            // enables it; with no table assigned and nothing selected it is disabled.
            Button(
                onClick = onClick,
                enabled = isTableChanged,
                content = { Text("Update table") }
            )
        }
}

/**
 * Holds the printer connection State rather than its value, so one remembered instance keeps
 * showing the current state.
 */
private class PrintReceiptIcon(
    private val printerConnectionState: State<PrinterConnectionState>
) {
    @Composable
    operator fun invoke() {
            // Connected shows the print icon and Connecting a sync icon. Any other state falls
            // back to the disabled-printer icon.
            val icon = when (printerConnectionState.value) {
                is PrinterConnectionState.Connected -> Icons.Default.Print
                is PrinterConnectionState.Connecting -> Icons.Default.Sync
                else -> Icons.Default.PrintDisabled
            }
            // Other states use onSurface at 60% alpha, dimmer than the connected tint.
            val color = when (printerConnectionState.value) {
                is PrinterConnectionState.Connected -> MaterialTheme.colorScheme.onSurface
                is PrinterConnectionState.Connecting -> MaterialTheme.colorScheme.primary
                else -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            }
            // "Print Receipt" is the content description read by accessibility services.
            Icon(
                icon,
                "Print Receipt",
                tint = color
            )
        }
}
