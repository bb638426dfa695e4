package com.lorbero.orders.presentation.orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Choices for the orders request: a date range, payment method, print status and delivery
 * status. Apply hands them on as OrderFilters; a range counts only with both dates set.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OrdersFilterDialog(
    state: OrdersState,
    onApply: (OrderFilters) -> Unit,
    onDismiss: () -> Unit
) {
    val fromDate = remember { mutableStateOf(state.dateRange?.first) }
    val toDate = remember { mutableStateOf(state.dateRange?.second) }
    val paymentMethod = remember { mutableStateOf(state.selectedPaymentMethod) }
    val printStatus = remember { mutableStateOf(state.selectedPrintStatus) }
    val deliveryStatus = remember { mutableStateOf(state.selectedDeliveryStatus) }
    val showFromDatePicker = remember { mutableStateOf(false) }
    val showToDatePicker = remember { mutableStateOf(false) }
    val fromButton = remember { FromDatePickerIconButton(showFromDatePicker) }
    val toButton = remember { ToDatePickerIconButton(showToDatePicker) }
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Filter orders") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("From: ${fromDate.value?.let { dateFormat.format(it) } ?: "-"}", modifier = Modifier.weight(1f))
                    fromButton()
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("To: ${toDate.value?.let { dateFormat.format(it) } ?: "-"}", modifier = Modifier.weight(1f))
                    toButton()
                }
                FilterChipRow(
                    options = listOf(1 to getPaymentMethodName(1), 2 to getPaymentMethodName(2)),
                    selected = paymentMethod
                )
                FilterChipRow(options = listOf(1 to "Printed", 0 to "Not printed"), selected = printStatus)
                FilterChipRow(
                    options = listOf(0, 1, 2).map { it to stringResource(deliveryStatusLabel(it)) },
                    selected = deliveryStatus
                )
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onApply(
                    OrderFilters(
                        fromDate = fromDate.value,
                        toDate = toDate.value,
                        paymentMethod = paymentMethod.value,
                        printStatus = printStatus.value,
                        deliveryStatus = deliveryStatus.value
                    )
                )
            }) { Text("Apply") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        }
    )

    if (showFromDatePicker.value || showToDatePicker.value) {
        val target = if (showFromDatePicker.value) fromDate else toDate
        val pickerState = rememberDatePickerState(initialSelectedDateMillis = target.value?.time)
        val close = {
            showFromDatePicker.value = false
            showToDatePicker.value = false
        }
        DatePickerDialog(
            onDismissRequest = close,
            confirmButton = {
                TextButton(onClick = {
                    target.value = pickerState.selectedDateMillis?.let { Date(it) }
                    close()
                }) { Text("OK") }
            }
        ) {
            DatePicker(state = pickerState)
        }
    }
}

/** One chip per option; tapping the selected chip again clears the choice. */
@Composable
private fun FilterChipRow(options: List<Pair<Int, String>>, selected: MutableState<Int?>) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (value, label) ->
            FilterChip(
                selected = selected.value == value,
                onClick = { selected.value = if (selected.value == value) null else value },
                label = { Text(label) }
            )
        }
    }
}

/**
 * Only sets the flag to true. Nothing here sets it back to false.
 */
private class FromDatePickerIconButton(
    private val showFromDatePicker: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = { showFromDatePicker.value = true }) {
            // Both date buttons use the same icon, so screen readers tell them apart by this
            // description.
            Icon(Icons.Default.DateRange, contentDescription = "Select from date")
        }
    }
}

/**
 * Only sets the flag to true. Nothing here sets it back to false.
 */
private class ToDatePickerIconButton(
    private val showToDatePicker: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = { showToDatePicker.value = true }) {
            // Both date buttons use the same icon, so screen readers tell them apart by this
            // description.
            Icon(Icons.Default.DateRange, contentDescription = "Select to date")
        }
    }
}
