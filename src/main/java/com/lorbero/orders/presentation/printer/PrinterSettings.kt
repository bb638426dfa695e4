package com.lorbero.orders.presentation.printer

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.data.printer.PrinterConnectionType
import com.lorbero.orders.data.printer.PrinterDeviceInfo

/**
 * Printer settings: connection status, Bluetooth/USB choice, the printers of the chosen type
 * (connect, disconnect, test print) and the test print card. The list items in this package that
 * are written in compiler form get the current composer handed over.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrinterSettingsScreen(
    onNavigateBack: () -> Unit,
    viewModel: PrinterSettingsViewModel = hiltViewModel()
) {
    val uiStateState = viewModel.uiState.collectAsState()
    val connectionStateState = viewModel.connectionState.collectAsState(initial = PrinterConnectionState.Disconnected)
    val availableDevicesState = viewModel.availableDevices.collectAsState(initial = emptyList())
    val selectedConnectionTypeState = viewModel.selectedConnectionType.collectAsState(initial = PrinterConnectionType.BLUETOOTH)
    val snackbarHostState = remember { SnackbarHostState() }

    val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    } else {
        arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results -> viewModel.onPermissionResult(results.values.all { it }) }

    LaunchedEffect(Unit) { viewModel.loadAvailableDevices() }
    val message = uiStateState.value.errorMessage ?: uiStateState.value.successMessage
    LaunchedEffect(message) {
        if (message != null) {
            // Cleared only after it was shown: clearing first changes this effect's key and cancels it.
            snackbarHostState.showSnackbar(message)
            viewModel.clearError()
            viewModel.clearSuccess()
        }
    }

    Scaffold(
        topBar = { PrinterSettingsTopBar(onNavigateBack) { viewModel.refreshDevices() } },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        val devices = availableDevicesState.value.filter { it.connectionType == selectedConnectionTypeState.value }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { ConnectionStatusItem(connectionStateState, uiStateState) }
            item { ConnectionTypeItem(viewModel, selectedConnectionTypeState, uiStateState) }
            item {
                BluetoothOrUsbStatusItem(viewModel, permissionLauncher, requiredPermissions, selectedConnectionTypeState, uiStateState)
            }
            item(content = PrinterSettingsScreenSingletons.sectionSpacer)
            item { ConnectionTypeTitleItem(selectedConnectionTypeState) }
            if (devices.isEmpty()) {
                item { EmptyDevicesItem(selectedConnectionTypeState).invoke(this, currentComposer, 0) }
            } else {
                items(
                    count = devices.size,
                    key = ItemKeyAt({ (it as PrinterDeviceInfo).device.address }, devices),
                    contentType = ItemContentTypeAt(NullItemKey, devices)
                ) { index ->
                    PrinterDeviceItem(devices, viewModel, connectionStateState).invoke(this, index, currentComposer, 0)
                }
            }
            item { TestPrintItem(viewModel, connectionStateState, uiStateState).invoke(this, currentComposer, 0) }
            item { DebugNotificationCard() }
        }
    }
}

/**
 * Runs composable content in a composer handed over by the compiler-form items.
 */
@Suppress("UNCHECKED_CAST")
internal fun Composer.composeContent(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 1)
}

internal fun EmptyDevicesCard(connectionType: PrinterConnectionType, composer: Composer, changed: Int) {
    composer.composeContent {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    when (connectionType) {
                        PrinterConnectionType.BLUETOOTH -> "No paired Bluetooth printers found"
                        PrinterConnectionType.USB -> "No USB printers found"
                    },
                    fontWeight = FontWeight.Bold
                )
                Text(stringResource(R.string.thermal_printer_instructions), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

internal fun PrinterDeviceInfoCard(
    deviceInfo: PrinterDeviceInfo,
    connectionState: PrinterConnectionState,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    onTestPrint: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val isConnected = connectionState is PrinterConnectionState.Connected &&
        connectionState.device.address == deviceInfo.device.address
    val isConnecting = connectionState is PrinterConnectionState.Connecting
    composer.composeContent {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(deviceInfo.device.name, fontWeight = FontWeight.Bold)
                Text("${deviceInfo.device.address} · ${deviceInfo.connectionType.name}", style = MaterialTheme.typography.bodySmall)
                if (isConnected) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = onDisconnect, content = PrinterSettingsScreenSingletons.disconnectLabel)
                        Button(onClick = onTestPrint, content = PrinterSettingsScreenSingletons.testPrintLabel)
                    }
                } else {
                    Button(onClick = onConnect, enabled = !isConnecting) { PrinterDeviceInfoCardButtonContent(isConnecting) }
                }
            }
        }
    }
}

internal fun TestPrintCard(
    isConnected: Boolean,
    isTestPrinting: Boolean,
    onTestPrint: () -> Unit,
    onPrintSampleReceipt: () -> Unit,
    onTestBackgroundPrint: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    composer.composeContent {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Test printing", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                if (!isConnected) {
                    Text("Connect a printer first", style = MaterialTheme.typography.bodySmall)
                }
                Button(onClick = onTestPrint, enabled = !isTestPrinting, modifier = Modifier.fillMaxWidth()) {
                    TestPrintButtonContent(isTestPrinting).invoke(this, currentComposer, 0)
                }
                OutlinedButton(
                    onClick = onPrintSampleReceipt,
                    enabled = !isTestPrinting,
                    modifier = Modifier.fillMaxWidth(),
                    content = PrinterSettingsScreenSingletons.printSampleReceiptLabel
                )
                OutlinedButton(
                    onClick = onTestBackgroundPrint,
                    enabled = !isTestPrinting,
                    modifier = Modifier.fillMaxWidth(),
                    content = PrinterSettingsScreenSingletons.testBackgroundPrintLabel
                )
            }
        }
    }
}
