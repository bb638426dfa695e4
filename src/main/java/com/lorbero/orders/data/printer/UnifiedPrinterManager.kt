/*
 * Routes printer work to one of two managers, Bluetooth or USB, and presents them as a single
 * PrinterManager. A selected connection type, held in a state flow, decides which manager receives
 * permission checks and print calls. Connecting sets that type before it hands the address to the
 * chosen manager. Collectors started at construction mirror each manager's connection state into
 * one combined state. A Connected state from either manager moves the selection to that manager.
 * Device lists merge both managers, with Bluetooth devices listed first.
 */
package com.lorbero.orders.data.printer

import android.bluetooth.BluetoothAdapter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Unified printer manager that supports both Bluetooth and USB printers
 */
@Singleton
class UnifiedPrinterManager @Inject constructor(
    private val bluetoothPrinterManager: BluetoothPrinterManager,
    private val usbPrinterManager: USBPrinterManager
) : PrinterManager {

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other collectors launched
     * here. The Main dispatcher runs all writes to the combined state one after another.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Holds the collector started by updateConnectionState. It is null until the first connect.
     */
    private var connectionStateJob: Job? = null
    
    /**
     * Defaults to BLUETOOTH, so print calls go to the Bluetooth manager until a connect or
     * setConnectionType changes it.
     */
    private val _selectedConnectionType = MutableStateFlow(PrinterConnectionType.BLUETOOTH)
    val selectedConnectionType: Flow<PrinterConnectionType> = _selectedConnectionType.asStateFlow()

    private val _connectionState = MutableStateFlow<PrinterConnectionState>(PrinterConnectionState.Disconnected)
    override val connectionState: Flow<PrinterConnectionState> = _connectionState.asStateFlow()

    /**
     * combine emits only after both source flows have emitted at least once. After that it emits
     * again whenever either list changes.
     */
    override val availableDevices: Flow<List<PrinterDevice>> = combine(
        bluetoothPrinterManager.availableDevices,
        usbPrinterManager.availableDevices
    ) { bluetoothDevices, usbDevices ->
        bluetoothDevices + usbDevices
    }

    // Combined devices with connection type
    val availableDevicesWithType: Flow<List<PrinterDeviceInfo>> = combine(
        bluetoothPrinterManager.availableDevices,
        usbPrinterManager.availableDevices
    ) { bluetoothDevices, usbDevices ->
        bluetoothDevices.map { PrinterDeviceInfo(it, PrinterConnectionType.BLUETOOTH) } +
        usbDevices.map { PrinterDeviceInfo(it, PrinterConnectionType.USB) }
    }

    init {
        // Observe both connection states and use the active one
        observeConnectionStates()
    }

    /**
     * Only the selected manager may push non-Connected states. This stops, for example, a
     * Disconnected from an idle Bluetooth manager from overwriting a live USB connection.
     */
    private fun observeConnectionStates() {
        scope.launch {
            // A Connected state from Bluetooth takes over the selection even when USB was
            // selected.
            bluetoothPrinterManager.connectionState.collect { state ->
                if (state is PrinterConnectionState.Connected) {
                    _selectedConnectionType.value = PrinterConnectionType.BLUETOOTH
                    _connectionState.value = state
                } else if (_selectedConnectionType.value == PrinterConnectionType.BLUETOOTH) {
                    _connectionState.value = state
                }
            }
        }

        // Mirrors the Bluetooth collector with the roles swapped. When both managers report
        // Connected, the one that emits last wins the selection.
        scope.launch {
            usbPrinterManager.connectionState.collect { state ->
                if (state is PrinterConnectionState.Connected) {
                    _selectedConnectionType.value = PrinterConnectionType.USB
                    _connectionState.value = state
                } else if (_selectedConnectionType.value == PrinterConnectionType.USB) {
                    _connectionState.value = state
                }
            }
        }
    }

    /**
     * True when either manager is available, whatever the selected type.
     */
    override fun isAvailable(): Boolean {
        return bluetoothPrinterManager.isAvailable() || usbPrinterManager.isAvailable()
    }

    /**
     * Checks only the selected type's permissions, so it can return true while the other transport
     * lacks permissions.
     */
    override fun hasRequiredPermissions(): Boolean {
        return when (_selectedConnectionType.value) {
            PrinterConnectionType.BLUETOOTH -> bluetoothPrinterManager.hasRequiredPermissions()
            PrinterConnectionType.USB -> usbPrinterManager.hasRequiredPermissions()
        }
    }

    /**
     * Skips an unavailable manager instead of querying it. If neither manager is available, the
     * result is an empty list.
     */
    override suspend fun getAvailableDevices(): List<PrinterDevice> {
        val bluetoothDevices = if (bluetoothPrinterManager.isAvailable()) {
            bluetoothPrinterManager.getAvailableDevices()
        } else {
            emptyList()
        }
        
        val usbDevices = if (usbPrinterManager.isAvailable()) {
            usbPrinterManager.getAvailableDevices()
        } else {
            emptyList()
        }
        
        return bluetoothDevices + usbDevices
    }

    suspend fun getAvailableDevicesWithType(): List<PrinterDeviceInfo> {
        val bluetoothDevices = if (bluetoothPrinterManager.isAvailable()) {
            bluetoothPrinterManager.getAvailableDevices().map { 
                PrinterDeviceInfo(it, PrinterConnectionType.BLUETOOTH) 
            }
        } else {
            emptyList()
        }
        
        val usbDevices = if (usbPrinterManager.isAvailable()) {
            usbPrinterManager.getAvailableDevices().map { 
                PrinterDeviceInfo(it, PrinterConnectionType.USB) 
            }
        } else {
            emptyList()
        }
        
        return bluetoothDevices + usbDevices
    }

    /**
     * Tears down both managers first, so only one transport is connected at a time. disconnect()
     * also resets the combined state to Disconnected before the new attempt.
     */
    override suspend fun connectToDevice(deviceAddress: String): PrintResult {
        // Determine connection type based on device address format
        val connectionType = determineConnectionType(deviceAddress)
        
        // Disconnect any existing connection
        disconnect()
        
        // Switch to the new device's connection type
        _selectedConnectionType.value = connectionType
        
        return when (connectionType) {
            PrinterConnectionType.BLUETOOTH -> {
                val result = bluetoothPrinterManager.connectToDevice(deviceAddress)
                // The result from the manager is returned as is. The collector only keeps the
                // combined state in step afterwards.
                updateConnectionState(bluetoothPrinterManager.connectionState)
                result
            }
            PrinterConnectionType.USB -> {
                val result = usbPrinterManager.connectToDevice(deviceAddress)
                updateConnectionState(usbPrinterManager.connectionState)
                result
            }
        }
    }

    /**
     * Takes the transport from deviceInfo instead of guessing it from the address format, so no
     * address heuristic is involved.
     */
    suspend fun connectToDevice(deviceInfo: PrinterDeviceInfo): PrintResult {
        // Disconnect any existing connection
        disconnect()
        
        // Switch to the new device's connection type
        _selectedConnectionType.value = deviceInfo.connectionType
        
        return when (deviceInfo.connectionType) {
            PrinterConnectionType.BLUETOOTH -> {
                val result = bluetoothPrinterManager.connectToDevice(deviceInfo.device.address)
                updateConnectionState(bluetoothPrinterManager.connectionState)
                result
            }
            PrinterConnectionType.USB -> {
                val result = usbPrinterManager.connectToDevice(deviceInfo.device.address)
                updateConnectionState(usbPrinterManager.connectionState)
                result
            }
        }
    }

    /**
     * Example: "00:11:22:33:44:55" passes checkBluetoothAddress and goes to BLUETOOTH, and "A:B:C"
     * splits into three parts and goes to USB. An address with no colon goes to BLUETOOTH.
     * checkBluetoothAddress accepts only uppercase hex, so the lowercase form "00:11:22:33:44:55"
     * has six parts and goes to USB.
     */
    private fun determineConnectionType(deviceAddress: String): PrinterConnectionType {
        // Addresses with more than two colon-separated parts are routed to USB, unless they are Bluetooth hardware addresses
        return if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress) && deviceAddress.contains(":") && deviceAddress.split(":").size > 2) {
            PrinterConnectionType.USB
        } else {
            PrinterConnectionType.BLUETOOTH
        }
    }

    /**
     * Replaces the previous collector on each call. It copies every state from the given flow into the
     * combined state, whichever connection type is selected.
     */
    private fun updateConnectionState(connectionStateFlow: Flow<PrinterConnectionState>) {
        // Cancelling first keeps at most one of these collectors alive. Without it, collectors
        // from earlier connects would keep writing stale managers' states.
        connectionStateJob?.cancel()
        connectionStateJob = scope.launch {
            connectionStateFlow.collect { state ->
                _connectionState.value = state
            }
        }
    }

    /**
     * Both managers are disconnected whatever the selection. connectionStateJob is not cancelled
     * here, so it keeps copying the last connected manager's states.
     */
    override fun disconnect() {
        // Disconnect both managers
        bluetoothPrinterManager.disconnect()
        usbPrinterManager.disconnect()
        // Set directly, so the combined state reads Disconnected at once instead of waiting for
        // the managers to emit.
        _connectionState.value = PrinterConnectionState.Disconnected
    }

    /**
     * Routes purely by the selected type. Whether that manager is connected is left to the manager
     * itself.
     */
    override suspend fun printText(text: String): PrintResult {
        return when (_selectedConnectionType.value) {
            PrinterConnectionType.BLUETOOTH -> bluetoothPrinterManager.printText(text)
            PrinterConnectionType.USB -> usbPrinterManager.printText(text)
        }
    }

    override suspend fun printReceipt(receiptData: ReceiptData): PrintResult {
        // Read once, so the logged type and the routing agree even if the selection changes while
        // the print suspends.
        val connectionType = _selectedConnectionType.value
        com.lorbero.orders.util.LogUtil.d("UnifiedPrinterManager", "printReceipt called with connectionType: $connectionType")
        val result = when (connectionType) {
            PrinterConnectionType.BLUETOOTH -> {
                com.lorbero.orders.util.LogUtil.d("UnifiedPrinterManager", "Routing to BluetoothPrinterManager")
                bluetoothPrinterManager.printReceipt(receiptData)
            }
            PrinterConnectionType.USB -> {
                com.lorbero.orders.util.LogUtil.d("UnifiedPrinterManager", "Routing to USBPrinterManager")
                usbPrinterManager.printReceipt(receiptData)
            }
        }
        com.lorbero.orders.util.LogUtil.d("UnifiedPrinterManager", "Print result: $result")
        return result
    }

    /**
     * Same routing as printReceipt, but it calls the managers' table receipt method.
     */
    override suspend fun printTableReceipt(tableReceiptData: TableReceiptData): PrintResult {
        val connectionType = _selectedConnectionType.value
        com.lorbero.orders.util.LogUtil.d("UnifiedPrinterManager", "printReceipt called with connectionType: $connectionType")
        val result = when (connectionType) {
            PrinterConnectionType.BLUETOOTH -> {
                com.lorbero.orders.util.LogUtil.d("UnifiedPrinterManager", "Routing to BluetoothPrinterManager")
                bluetoothPrinterManager.printTableReceipt(tableReceiptData)
            }
            PrinterConnectionType.USB -> {
                com.lorbero.orders.util.LogUtil.d("UnifiedPrinterManager", "Routing to USBPrinterManager")
                usbPrinterManager.printTableReceipt(tableReceiptData)
            }
        }
        com.lorbero.orders.util.LogUtil.d("UnifiedPrinterManager", "Print result: $result")
        return result
    }

    override fun getConnectionType(): PrinterConnectionType {
        return _selectedConnectionType.value
    }

    /**
     * Setting the current type again is a no-op. A real switch disconnects both managers first, so
     * no connection stays open on the transport being left.
     */
    fun setConnectionType(connectionType: PrinterConnectionType) {
        if (_selectedConnectionType.value != connectionType) {
            disconnect()
            _selectedConnectionType.value = connectionType
        }
    }

    /**
     * Callers using these managers directly bypass the selection logic and the combined-state
     * updates of connectToDevice.
     */
    fun getBluetoothManager(): BluetoothPrinterManager = bluetoothPrinterManager
    fun getUSBManager(): USBPrinterManager = usbPrinterManager

    /**
     * Unlike isAvailable, these ask one transport each and ignore the selected type.
     */
    fun isBluetoothAvailable(): Boolean = bluetoothPrinterManager.isAvailable()
    fun isUSBAvailable(): Boolean = usbPrinterManager.isAvailable()
    
    fun hasBluetoothPermissions(): Boolean = bluetoothPrinterManager.hasRequiredPermissions()
    fun hasUSBPermissions(): Boolean = usbPrinterManager.hasRequiredPermissions()
}
