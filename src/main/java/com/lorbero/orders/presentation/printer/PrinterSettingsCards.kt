/*
 * Stateless cards and a top bar for the printer settings screen. Each one takes plain values and
 * callbacks from its caller and holds no state of its own. The status cards turn connection,
 * Bluetooth and USB flags into text, and show an action button only while a flag is false. The
 * connection type card reports the user's pick back through a callback rather than changing
 * anything itself. Only the debug card acts on its own, starting an activity from the
 * composition's context.
 */
package com.lorbero.orders.presentation.printer

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.data.printer.PrinterConnectionType
import com.lorbero.orders.data.printer.PrinterDevice
import com.lorbero.orders.debug.DebugNotificationActivity

/*
 * Cards of the printer settings screen (PrinterSettings.kt).
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PrinterSettingsTopBar(onNavigateBack: () -> Unit, onRefresh: () -> Unit) {
    // The icon content comes from PrinterSettingsScreenSingletons, so the same lambda instances
    // are passed on each recomposition; the title is fixed English text.
    TopAppBar(
        title = { Text("Printer Settings") },
        navigationIcon = {
            IconButton(onClick = onNavigateBack, content = PrinterSettingsScreenSingletons.backIcon)
        },
        actions = {
            IconButton(onClick = onRefresh, content = PrinterSettingsScreenSingletons.refreshIcon)
        }
    )
}

@Composable
internal fun ConnectionStatusCard(connectionState: PrinterConnectionState, connectedDevice: PrinterDevice?) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Printer status", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // The when covers the four PrinterConnectionState cases with no else branch. Only
            // Connecting reads a string resource; the others are fixed English text, and Connected
            // and Error insert the device name or the message.
            val status = when (connectionState) {
                is PrinterConnectionState.Connected -> "Connected to ${connectionState.device.name}"
                is PrinterConnectionState.Connecting -> stringResource(R.string.connecting)
                is PrinterConnectionState.Disconnected -> "Not connected"
                is PrinterConnectionState.Error -> "Error: ${connectionState.message}"
            }
            Text(status)
            // The address comes from connectedDevice, not from connectionState, so it appears
            // whenever a device is passed in, even while the state is Disconnected or Error.
            connectedDevice?.let { Text(it.address, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

@Composable
internal fun ConnectionTypeCard(
    selectedConnectionType: PrinterConnectionType,
    isBluetoothEnabled: Boolean,
    isUSBAvailable: Boolean,
    onConnectionTypeSelected: (PrinterConnectionType) -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Connection type", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both chips stay clickable whatever the flags say: Bluetooth being off or USB
                // being unavailable changes only the label, and the tap still goes to
                // onConnectionTypeSelected. The selected look comes only from
                // selectedConnectionType, so a tapped chip looks selected only once the caller
                // passes the new value back.
                FilterChip(
                    selected = selectedConnectionType == PrinterConnectionType.BLUETOOTH,
                    onClick = { onConnectionTypeSelected(PrinterConnectionType.BLUETOOTH) },
                    label = { Text(if (isBluetoothEnabled) "Bluetooth" else "Bluetooth (off)") }
                )
                FilterChip(
                    selected = selectedConnectionType == PrinterConnectionType.USB,
                    onClick = { onConnectionTypeSelected(PrinterConnectionType.USB) },
                    label = { Text(if (isUSBAvailable) "USB" else "USB (not available)") }
                )
            }
        }
    }
}

@Composable
internal fun BluetoothStatusCard(
    bluetoothEnabled: Boolean,
    permissionsGranted: Boolean,
    onEnableBluetooth: () -> Unit,
    onRequestPermissions: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(if (bluetoothEnabled) "Bluetooth is on" else "Bluetooth is off")
            // Each button appears only while its flag is false, so with Bluetooth on and
            // permissions granted the card shows just two lines of text.
            if (!bluetoothEnabled) {
                Button(onClick = onEnableBluetooth) { Text("Enable Bluetooth") }
            }
            Text(if (permissionsGranted) "Bluetooth permissions granted" else "Bluetooth permissions needed")
            if (!permissionsGranted) {
                Button(onClick = onRequestPermissions) { Text("Grant permissions") }
            }
        }
    }
}

@Composable
internal fun USBStatusCard(isUSBAvailable: Boolean, hasUSBPermissions: Boolean) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            // This card is read-only: unlike the Bluetooth card it has no button, and the text
            // asks the user to attach the printer and allow access.
            Text(if (isUSBAvailable) "USB host is available" else "USB host is not available")
            Text(if (hasUSBPermissions) "USB permission granted" else "USB permission needed: attach the printer and allow access")
        }
    }
}

/**
 * Opens the notification printing debug screen (DebugNotificationActivity).
 */
@Composable
internal fun DebugNotificationCard() {
    // The context is read during composition and captured by the click lambda, which starts
    // DebugNotificationActivity through an explicit Intent.
    val context = LocalContext.current
    OutlinedButton(
        onClick = { context.startActivity(Intent(context, DebugNotificationActivity::class.java)) },
        modifier = Modifier.fillMaxWidth()
    ) { Text("Notification printing debug") }
}
