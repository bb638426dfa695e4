/*
 * Runs the printer settings screen: it probes Bluetooth and USB availability and permissions,
 * connects and disconnects, and starts three kinds of test print, all through
 * UnifiedPrinterManager. Data flows two ways. Collectors started in init copy the manager's
 * connection state and selected type into one StateFlow, while each user action launches a
 * coroutine that calls the manager and then writes isConnecting, isTestPrinting, errorMessage or
 * successMessage. The connection collector and the connect actions both clear isConnecting, so
 * whichever finishes first ends the spinner. The global holders PrinterConnectionHolder and
 * PreviousOrder are also written here, and messages stay in state until clearError or clearSuccess
 * is called.
 */
package com.lorbero.orders.presentation.printer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.printer.PreviousOrder
import com.lorbero.orders.data.printer.PrintResult
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.data.printer.PrinterConnectionType
import com.lorbero.orders.data.printer.PrinterDeviceInfo
import com.lorbero.orders.data.printer.ReceiptData
import com.lorbero.orders.data.printer.ReceiptItem
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase
import com.lorbero.orders.util.BackgroundPrintingTester
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Screen state for choosing, connecting to and test-printing on a printer. The connection facts
 * come from UnifiedPrinterManager flows and are mirrored into uiState. Actions add isConnecting,
 * isTestPrinting and the one-shot error/success messages on top.
 */
@HiltViewModel
class PrinterSettingsViewModel @Inject constructor(
    private val unifiedPrinterManager: UnifiedPrinterManager,
    private val backgroundPrintingTester: BackgroundPrintingTester,
    @ApplicationContext private val context: Context,
    private val fcmUseCase: FCMUseCase
) : ViewModel() {

    /**
     * Every write goes through update, which reapplies the copy if another coroutine changed the
     * state in between, so concurrent actions and collectors don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(PrinterSettingsUiState())
    val uiState: StateFlow<PrinterSettingsUiState> = _uiState.asStateFlow()

    /**
     * These three are the manager's flows passed straight through. Only connectionState and
     * selectedConnectionType are also copied into uiState.
     */
    val connectionState: Flow<PrinterConnectionState> = unifiedPrinterManager.connectionState
    /**
     * The device list is not mirrored into uiState, and loadAvailableDevices drops the value it
     * gets back, so in this class devices reach the screen only through this flow.
     */
    val availableDevices: Flow<List<PrinterDeviceInfo>> = unifiedPrinterManager.availableDevicesWithType
    val selectedConnectionType: Flow<PrinterConnectionType> = unifiedPrinterManager.selectedConnectionType

    /**
     * Holds the timeout started by the most recent Connecting emission. It is null until the first
     * one arrives.
     */
    private var connectTimeoutJob: Job? = null

    /**
     * Each call launches its own coroutine, so the status probe and the two collectors run side by
     * side. viewModelScope cancels all of them when the ViewModel is cleared.
     */
    init {
        checkPrinterStatus()
        observeConnectionState()
        observeConnectionType()
    }

    /**
     * All four probe results are written in a single update, so the screen never shows a mix of
     * old and new values from one probe. It runs on init, on refresh, after a permission grant and
     * after a change of connection type.
     */
    private fun checkPrinterStatus() {
        viewModelScope.launch {
            val bluetoothAvailable = unifiedPrinterManager.isBluetoothAvailable()
            val hasBluetoothPermissions = unifiedPrinterManager.hasBluetoothPermissions()
            val usbAvailable = unifiedPrinterManager.isUSBAvailable()
            val hasUSBPermissions = unifiedPrinterManager.hasUSBPermissions()

            // Only the four capability fields are replaced, and connection and message fields are
            // left as they are.
            _uiState.update {
                it.copy(
                    isBluetoothEnabled = bluetoothAvailable,
                    hasBluetoothPermissions = hasBluetoothPermissions,
                    isUSBAvailable = usbAvailable,
                    hasUSBPermissions = hasUSBPermissions
                )
            }
        }
    }

    /**
     * The try wraps the whole collect, so an exception from the flow is logged and ends
     * observation for the rest of the ViewModel's life.
     */
    private fun observeConnectionState() {
        viewModelScope.launch {
            try {
                connectionState.collect { state ->
                    connectTimeoutJob?.cancel()
                    // Cancelling at the top of each emission means that every state, including a
                    // repeated Connecting, stops the previous timer. A second Connecting therefore
                    // restarts the 30-second window instead of adding a second timer.
                    if (state is PrinterConnectionState.Connected) {
                        // Always initialize FCM token after successful printer connection
                        initializeFCMTokenAfterLogin()

                        // Store connected device in shared holder
                        PrinterConnectionHolder.connectedDevice = state.device

                        // connectedDevice is kept in two places, the shared holder for other
                        // screens and uiState for this one, and both are set from the same emitted
                        // device.
                        _uiState.update {
                            it.copy(
                                connectedDevice = state.device,
                                isConnecting = false,
                                errorMessage = null
                            )
                        }
                    } else if (state is PrinterConnectionState.Error) {
                        // The manager's own message is shown as is, and the device is cleared even
                        // if one was connected before.
                        _uiState.update {
                            it.copy(
                                connectedDevice = null,
                                isConnecting = false,
                                errorMessage = state.message
                            )
                        }
                    } else if (state is PrinterConnectionState.Disconnected) {
                        // A Disconnected that follows an Error also wipes that error's message,
                        // because errorMessage is set back to null here.
                        _uiState.update {
                            it.copy(
                                connectedDevice = null,
                                isConnecting = false,
                                errorMessage = null
                            )
                        }
                    } else if (state is PrinterConnectionState.Connecting) {
                        // Add timeout mechanism to prevent hanging connections
                        connectTimeoutJob = viewModelScope.launch {
                            // Each Connecting emission starts its own 30-second timer, and it is
                            // cancelled when the next state arrives. When the timer ends it only
                            // acts if isConnecting is still true, so a connection that already
                            // succeeded or failed is left alone.
                            kotlinx.coroutines.delay(30000) // 30 second timeout

                            // If still connecting after 30 seconds, assume failure
                            if (_uiState.value.isConnecting) {
                                // Example: connectToDevice sets isConnecting at 0 s, Connecting is
                                // emitted, and nothing else arrives, so at 30 s this message
                                // appears. If Connected arrives at 5 s, the timer is cancelled
                                // first. The flag is set only by the connectToDevice overloads, so
                                // a Connecting emission caused elsewhere leaves the timer with
                                // nothing to do.
                                _uiState.update {
                                    it.copy(
                                        isConnecting = false,
                                        errorMessage = "Connection timeout. Please try again."
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Only logged. uiState keeps whatever it last held.
                com.lorbero.orders.util.LogUtil.e("PrinterSettingsViewModel", "Error observing connection state: ${e.message}", e)
            }
        }
    }

    /**
     * Initialize FCM token after successful printer connection
     */
    private fun initializeFCMTokenAfterLogin() {
        // Launched separately so the connection collector is not held up while the token is
        // fetched. It starts again on every Connected emission, including reconnects.
        viewModelScope.launch {
            try {
                // The outcome is only logged, and no uiState field changes, so the screen shows
                // nothing about token success or failure.
                com.lorbero.orders.util.LogUtil.d("LoginViewModel", "Initializing FCM token after successful login")

                // Use FCM UseCase to initialize token
                when (val result = fcmUseCase.initializeFCMToken()) {
                    is Resource.Success -> {
                        com.lorbero.orders.util.LogUtil.d("LoginViewModel", "FCM token initialized successfully after login")
                    }
                    is Resource.Error -> {
                        com.lorbero.orders.util.LogUtil.e("LoginViewModel", "Failed to initialize FCM token after login: ${result.message}")
                    }
                    is Resource.Loading -> {
                        // Loading state, do nothing
                    }
                }
            } catch (e: Exception) {
                com.lorbero.orders.util.LogUtil.e("LoginViewModel", "Exception initializing FCM token after login: ${e.message}", e)
            }
        }
    }

    /**
     * This mirror is what testPrint reads when it labels the test text.
     */
    private fun observeConnectionType() {
        viewModelScope.launch {
            try {
                selectedConnectionType.collect { connectionType ->
                    _uiState.update {
                        it.copy(selectedConnectionType = connectionType)
                    }
                }
            } catch (e: Exception) {
                // As with the connection collector, an exception ends this collection for good
                // after it is logged.
                com.lorbero.orders.util.LogUtil.e("PrinterSettingsViewModel", "Error observing connection type: ${e.message}", e)
            }
        }
    }

    /**
     * Only a failure is written to state. On success the returned list is ignored here.
     */
    fun loadAvailableDevices() {
        viewModelScope.launch {
            try {
                unifiedPrinterManager.getAvailableDevicesWithType()
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(errorMessage = "Failed to load available devices: ${e.message}")
                }
            }
        }
    }

    /**
     * Both calls only launch coroutines, so the device load does not wait for the status probe to
     * finish. The order is launch order, not completion order.
     */
    fun refreshDevices() {
        // Check printer status first
        checkPrinterStatus()

        // Then load available devices
        loadAvailableDevices()
    }

    /**
     * The prompt goes through showMessage into errorMessage, so the screen shows it in the error
     * slot until clearError.
     */
    fun requestBluetoothEnable() {
        // Ask the user to enable Bluetooth manually
        showMessage("Please enable Bluetooth in your device settings")
    }

    /**
     * After a grant, hasBluetoothPermissions is not set directly but re-read by
     * checkPrinterStatus. After a denial, it is forced to false without probing, and the USB
     * fields are left untouched.
     */
    fun onPermissionResult(allGranted: Boolean) {
        if (allGranted) {
            // Permissions granted, update status and refresh devices
            checkPrinterStatus()
            // The device load is launched alongside the probe, not after it finishes.
            loadAvailableDevices()
            showSuccessMessage("Bluetooth permissions granted")
        } else {
            _uiState.update {
                it.copy(
                    hasBluetoothPermissions = false,
                    errorMessage = "Bluetooth permissions are required to connect to printers. Please grant permissions in app settings."
                )
            }
        }
    }

    /**
     * Suspends until the manager returns a PrintResult, then clears isConnecting itself. The
     * connection-state collector may already have done so from a Connected or Error emission.
     */
    fun connectToDevice(deviceInfo: PrinterDeviceInfo) {
        viewModelScope.launch {
            // The old error is cleared before the attempt so it isn't shown while connecting, and
            // setting isConnecting is what lets the 30-second timeout take effect.
            _uiState.update { it.copy(isConnecting = true, errorMessage = null) }

            try {
                when (val result = unifiedPrinterManager.connectToDevice(deviceInfo)) {
                    is PrintResult.Success -> {
                        _uiState.update {
                            it.copy(
                                isConnecting = false,
                                errorMessage = null
                            )
                        }
                        // Only successMessage is set, and connectedDevice comes from the
                        // collector's Connected branch, not from here.
                        showSuccessMessage("Connected to ${deviceInfo.device.name}")
                    }
                    is PrintResult.Error -> {
                        _uiState.update {
                            it.copy(
                                isConnecting = false,
                                errorMessage = "Failed to connect: ${result.message}"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                    // A thrown exception is shown the same way as a returned PrintResult.Error.
                    _uiState.update {
                        it.copy(
                            isConnecting = false,
                            errorMessage = "Failed to connect: ${e.message}"
                        )
                    }
            }
        }
    }

    /**
     * Same sequence as the PrinterDeviceInfo overload, but it is keyed by address, so the success
     * text cannot name the device.
     */
    fun connectToDevice(deviceAddress: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isConnecting = true, errorMessage = null) }

            try {
                when (val result = unifiedPrinterManager.connectToDevice(deviceAddress)) {
                    is PrintResult.Success -> {
                        _uiState.update {
                            it.copy(
                                isConnecting = false,
                                errorMessage = null
                            )
                        }
                        showSuccessMessage("Connected to printer")
                    }
                    is PrintResult.Error -> {
                        _uiState.update {
                            it.copy(
                                isConnecting = false,
                                errorMessage = "Failed to connect: ${result.message}"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                    _uiState.update {
                        it.copy(
                            isConnecting = false,
                            errorMessage = "Failed to connect: ${e.message}"
                        )
                    }
            }
        }
    }

    /**
     * connectedDevice is not cleared here. That happens only in the collector's Disconnected or
     * Error branch.
     */
    fun disconnect() {
        viewModelScope.launch {
            try {
                unifiedPrinterManager.disconnect()
                showSuccessMessage("Disconnected from printer")
            } catch (e: Exception) {
                    _uiState.update {
                        it.copy(errorMessage = "Failed to disconnect: ${e.message}")
                    }
            }
        }
    }

    /**
     * The flag is set before the try so that the finally block always has something to undo.
     */
    fun testPrint() {
        viewModelScope.launch {
            // isTestPrinting is reset in finally, so the flag clears after success, a
            // PrintResult.Error and a thrown exception alike. All three print actions share this
            // one flag.
            _uiState.update { it.copy(isTestPrinting = true) }

            try {
                // Reads the mirrored selectedConnectionType, so the label is the enum name of
                // whichever type the collector last copied in.
                val connectionTypeText = _uiState.value.selectedConnectionType.name
                val testText = "Test Print\nConnection: $connectionTypeText\nPrinter is working correctly!\n\n"

                // Success only posts a message. Nothing else in state changes after a print.
                when (val result = unifiedPrinterManager.printText(testText)) {
                    is PrintResult.Success -> {
                        showSuccessMessage("Test print completed successfully")
                    }
                    is PrintResult.Error -> {
                        _uiState.update {
                            it.copy(errorMessage = "Print failed: ${result.message}")
                        }
                    }
                }
            } catch (e: Exception) {
                    _uiState.update {
                        it.copy(errorMessage = "Print failed: ${e.message}")
                    }
            } finally {
                _uiState.update { it.copy(isTestPrinting = false) }
            }
        }
    }

    /**
     * Shares isTestPrinting with the other two test actions, so the screen cannot tell which of
     * them is running.
     */
    fun printSampleReceipt() {
        viewModelScope.launch {
            _uiState.update { it.copy(isTestPrinting = true) }

            try {
                // Create a sample ReceiptData object
                val sampleReceipt = createSampleReceipt()
                // The sample is the customer copy alone.
                PreviousOrder.customerPrint = true
                PreviousOrder.kotPrint = false
                // These PreviousOrder flags are global and must be set before printReceipt reads
                // them. They stay set after this call returns, so later prints see the same
                // values.
                PreviousOrder.orderPrintEnable = true

                // Errors from printing are reported here like testPrint's, under the same prefix.
                when (val result = unifiedPrinterManager.printReceipt(sampleReceipt)) {
                    is PrintResult.Success -> {
                        showSuccessMessage("Sample receipt printed successfully")
                    }
                    is PrintResult.Error -> {
                        _uiState.update {
                            it.copy(errorMessage = "Print failed: ${result.message}")
                        }
                    }
                }
            } catch (e: Exception) {
                    _uiState.update {
                        it.copy(errorMessage = "Print failed: ${e.message}")
                    }
            } finally {
                _uiState.update { it.copy(isTestPrinting = false) }
            }
        }
    }

    /**
     * Passes the application context and a fixed order id of 1 to the tester. The flag clears as
     * soon as testBackgroundPrinting returns.
     */
    fun testBackgroundPrint() {
        viewModelScope.launch {
            _uiState.update { it.copy(isTestPrinting = true) }

            try {
                com.lorbero.orders.util.LogUtil.d("PrinterSettingsViewModel", "Starting background printing test...")

                // The tester reports through its own TestResult type, not PrintResult, hence the
                // separate when below.
                val result = backgroundPrintingTester.testBackgroundPrinting(context, orderId = 1)

                when (result) {
                    is BackgroundPrintingTester.TestResult.Success -> {
                        showSuccessMessage("Background printing test started: ${result.message}")
                        com.lorbero.orders.util.LogUtil.i("PrinterSettingsViewModel", "Background printing test successful")
                    }
                    is BackgroundPrintingTester.TestResult.Error -> {
                        _uiState.update {
                            it.copy(errorMessage = "Background print test failed: ${result.message}")
                        }
                        com.lorbero.orders.util.LogUtil.e("PrinterSettingsViewModel", "Background printing test failed: ${result.message}")
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(errorMessage = "Background print test failed: ${e.message}")
                }
                com.lorbero.orders.util.LogUtil.e("PrinterSettingsViewModel", "Background printing test exception: ${e.message}", e)
            } finally {
                _uiState.update { it.copy(isTestPrinting = false) }
            }
        }
    }

    /**
     * Every argument is positional, so its meaning depends on the parameter order of ReceiptItem
     * and ReceiptData. Reordering those constructors would silently shift these values.
     */
    private fun createSampleReceipt(): ReceiptData {
        val items = listOf(
            ReceiptItem("Coffee", 1, 3.5, 3.5, 0, emptyList()),
            ReceiptItem("Sandwich", 2, 6.0, 6.0, 0, emptyList()),
            ReceiptItem("Juice", 1, 2.5, 2.5, 0, emptyList())
        )

        return ReceiptData(
            1,
            "Sample Store",
            "123 Main Street, City, State 12345",
            "(555) 123-4567",
            "12345",
            "01/01/2026",
            "12:00:00",
            items,
            "",
            "",
            "",
            "",
            1.44,
            19.44,
            "Cash",
            "Sample Customer",
            0,
            "",
            "",
            emptyMap(),
            0,
            "",
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Neutral prompts share the errorMessage slot, which is also where real failures go.
     */
    private fun showMessage(message: String) {
        _uiState.update {
            it.copy(
                errorMessage = message
            )
        }
    }

    /**
     * errorMessage is left alone, so both messages can be non-null at once. For example, a
     * permission grant that follows an earlier error leaves both set.
     */
    private fun showSuccessMessage(message: String) {
        _uiState.update {
            it.copy(
                successMessage = message
            )
        }
    }

    /**
     * Each clear resets one slot only, so the screen has to call both after showing both messages.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun clearSuccess() {
        _uiState.update { it.copy(successMessage = null) }
    }

    /**
     * The type is set on the manager synchronously, and the uiState mirror then updates through
     * observeConnectionType. The status probe and device load that follow are both launched rather
     * than awaited.
     */
    fun setConnectionType(connectionType: PrinterConnectionType) {
        unifiedPrinterManager.setConnectionType(connectionType)

        // Refresh permission states and devices after changing connection type
        checkPrinterStatus()
        // The device list reloads for the newly selected type, and any failure is reported through
        // errorMessage.
        loadAvailableDevices()
    }
}
