/*
 * Maps the selected connection type to a string resource and draws it as bold titleLarge text with
 * 8 dp vertical padding, recomposing when the type changes.
 */
package com.lorbero.orders.presentation.printer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R
import com.lorbero.orders.data.printer.PrinterConnectionType

/**
 * Section title above the printer list, depending on the selected connection type.
 */
@Composable
internal fun LazyItemScope.ConnectionTypeTitleItem(
    selectedConnectionTypeState: State<PrinterConnectionType>
) {
    // Because this when is an expression assigned to title, it must cover every
    // PrinterConnectionType, so a new type needs its own heading here before the file compiles.
    val title: String = when (selectedConnectionTypeState.value) {
        PrinterConnectionType.BLUETOOTH -> stringResource(R.string.paired_bluetooth_printers)
        PrinterConnectionType.USB -> stringResource(R.string.connected_usb_printers)
    }
    // The explicit fontWeight overrides the weight set by the titleLarge style.
    Text(
        text = title,
        modifier = Modifier.padding(vertical = 8.dp),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge
    )
}
