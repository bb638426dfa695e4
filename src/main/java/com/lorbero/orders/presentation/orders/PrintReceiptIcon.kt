package com.lorbero.orders.presentation.orders

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.PrintDisabled
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.lorbero.orders.data.printer.PrinterConnectionState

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
