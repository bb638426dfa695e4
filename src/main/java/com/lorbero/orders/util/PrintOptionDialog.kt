package com.lorbero.orders.util

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Asks what to print for the order just placed. Each choice runs its callback, then closes the
 * dialog. printCustomerReceipt prints the customer receipt, printKot the kitchen ticket.
 */
@Composable
fun PrintOptionDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    printCustomerReceipt: () -> Unit,
    printKot: () -> Unit,
    printBoth: () -> Unit
) {
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Print Order") },
        text = {
            Column {
                TextButton(onClick = { printCustomerReceipt(); onDismiss() }, modifier = Modifier.fillMaxWidth()) {
                    Text("Customer Receipt")
                }
                TextButton(onClick = { printKot(); onDismiss() }, modifier = Modifier.fillMaxWidth()) {
                    Text("KOT")
                }
                TextButton(onClick = { printBoth(); onDismiss() }, modifier = Modifier.fillMaxWidth()) {
                    Text("Both")
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Skip") } }
    )
}
