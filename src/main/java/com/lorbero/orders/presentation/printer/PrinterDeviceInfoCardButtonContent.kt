package com.lorbero.orders.presentation.printer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R

/**
 * Connect button content of the printer device info card: a small spinner with the
 * "connecting" label while a connection is in progress, otherwise "connect".
 */
@Composable
internal fun RowScope.PrinterDeviceInfoCardButtonContent(isConnecting: Boolean) {
    // Only isConnecting picks the content; both branches fill the same RowScope, so the button
    // keeps its shape.
    if (isConnecting) {
        // 16dp with a 2dp stroke keeps the spinner small enough to sit inline beside the label.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
        // 8dp gap separates the spinner from the label.
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.connecting))
    } else {
        Text(text = stringResource(R.string.connect))
    }
}
