/*
 * Collects UI events from a flow and shows each ShowToast as a short toast. A payment-paid message
 * also opens the print-selection dialog and records its order id, through Compose state that the
 * screen shares.
 */
package com.lorbero.orders.presentation.orders

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lorbero.orders.R
import kotlinx.coroutines.flow.FlowCollector

class OrdersScreenToastCollector(
    private val currentContext: State<Context>,
    private val showPrintSelectDialog: MutableState<Boolean>,
    private val orderIdForPrint: MutableIntState,
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            is UiEvent.ShowToast -> {
                // The context is read through State on each event, so every toast uses the current
                // context rather than one held since construction.
                Toast.makeText(currentContext.value, currentContext.value.getString(value.messageRes), Toast.LENGTH_SHORT).show()
                // Capture order ID for potential printing
                if (value.messageRes == R.string.order_payment_paid) {
                    showPrintSelectDialog.value = true
                    orderIdForPrint.intValue = value.orderId
                }
            }
        }
    }
}
