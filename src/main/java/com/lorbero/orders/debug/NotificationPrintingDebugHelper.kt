/*
 * Runs a read-only check of the setup that receipt auto-printing depends on, using the auto-print
 * preference and the printer manager. It logs each step and collects readable issue and info
 * lines. debugNotificationPrintingSetup runs four checks in a fixed order: the preference, a
 * snapshot of the connection state, the device list, and then Bluetooth availability and
 * permissions. It reports success only when no check found an issue. logCurrentState just logs a
 * similar snapshot, and simulateNotificationPayload returns a fixed map; no state is kept between
 * calls.
 */
package com.lorbero.orders.debug

import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Helper class for debugging notification printing issues
 * Provides methods to check various components of the printing pipeline
 */
@Singleton
class NotificationPrintingDebugHelper @Inject constructor(
    private val userPreferences: UserPreferences,
    private val unifiedPrinterManager: UnifiedPrinterManager
) {

    companion object {
        private const val TAG = "NotificationPrintDebug"
    }

    /**
     * Run comprehensive debugging checks for notification printing setup
     */
    suspend fun debugNotificationPrintingSetup(): DebugResult {
        // Each failed check adds one entry to issues, and issues alone decide success. For
        // example, auto-print off plus a disconnected printer gives two issues and success false.
        // Info records every value read, so it is non-empty even on success.
        val issues = mutableListOf<String>()
        val info = mutableListOf<String>()

        LogUtil.d(TAG, "=== Starting Notification Printing Debug Check ===")

        // An exception in any check skips all later checks; the catch below builds the result from
        // whatever info had gathered up to that point.
        try {
            // Check 1: Auto-print setting
            LogUtil.d(TAG, "Check 1: Verifying auto-print setting")
            val isAutoPrintEnabled = userPreferences.getAutoPrintReceipts()
            info.add("Auto-print setting: $isAutoPrintEnabled")

            if (!isAutoPrintEnabled) {
                issues.add("Auto-print receipts is disabled in settings")
                LogUtil.w(TAG, "Issue found: Auto-print is disabled")
            } else {
                LogUtil.d(TAG, "✓ Auto-print is enabled")
            }

            // Check 2: Printer connection
            LogUtil.d(TAG, "Check 2: Verifying printer connection")
            // first() suspends until the flow emits, then keeps only that one value, so later
            // connection changes during the check are not seen.
            val connectionState = unifiedPrinterManager.connectionState.first()
            info.add("Printer connection state: $connectionState")

            // Connected is the only branch that adds no issue; it records the device name instead.
            when (connectionState) {
                is PrinterConnectionState.Connected -> {
                    LogUtil.d(TAG, "✓ Printer is connected: ${connectionState.device.name}")
                    info.add("Connected printer: ${connectionState.device.name}")
                }
                is PrinterConnectionState.Disconnected -> {
                    issues.add("Printer is not connected")
                    LogUtil.w(TAG, "Issue found: Printer is disconnected")
                }
                is PrinterConnectionState.Connecting -> {
                    issues.add("Printer is currently connecting (may be stuck)")
                    LogUtil.w(TAG, "Issue found: Printer is in connecting state")
                }
                is PrinterConnectionState.Error -> {
                    issues.add("Printer connection error: ${connectionState.message}")
                    LogUtil.w(TAG, "Issue found: Printer connection error - ${connectionState.message}")
                }
            }

            // Check 3: Printer devices availability
            LogUtil.d(TAG, "Check 3: Checking available printer devices")
            // The device list is read separately from the connection state, so an empty list is
            // reported as an issue even if check 2 found a connection.
            val devices = unifiedPrinterManager.getAvailableDevicesWithType()
            info.add("Available devices count: ${devices.size}")

            if (devices.isEmpty()) {
                issues.add("No printer devices found")
                LogUtil.w(TAG, "Issue found: No available printer devices")
            } else {
                LogUtil.d(TAG, "✓ Found ${devices.size} available devices")
                // Indexes start at 0, so three devices are listed as Device 0 to Device 2 in info
                // and in the log.
                devices.forEachIndexed { index, deviceInfo ->
                    info.add("Device $index: ${deviceInfo.device.name} (${deviceInfo.device.address})")
                    LogUtil.d(TAG, "  Device $index: ${deviceInfo.device.name} - ${deviceInfo.device.address}")
                }
            }

            // Check 4: Bluetooth permissions and availability
            LogUtil.d(TAG, "Check 4: Checking Bluetooth status")
            // Both flags are tested independently, so Bluetooth being unavailable and missing
            // permissions together add two issues.
            val isBluetoothAvailable = unifiedPrinterManager.isBluetoothAvailable()
            val hasPermissions = unifiedPrinterManager.hasBluetoothPermissions()

            info.add("Bluetooth available: $isBluetoothAvailable")
            info.add("Bluetooth permissions: $hasPermissions")

            if (!isBluetoothAvailable) {
                issues.add("Bluetooth is not available or not enabled")
                LogUtil.w(TAG, "Issue found: Bluetooth not available")
            }

            if (!hasPermissions) {
                issues.add("Missing Bluetooth permissions")
                LogUtil.w(TAG, "Issue found: Missing Bluetooth permissions")
            }

            LogUtil.d(TAG, "=== Debug Check Complete ===")
            LogUtil.d(TAG, "Issues found: ${issues.size}")
            LogUtil.d(TAG, "Info items: ${info.size}")

            // Success is true only when none of the four checks added an issue.
            return DebugResult(
                success = issues.isEmpty(),
                issues = issues,
                info = info
            )

        } catch (e: Exception) {
            LogUtil.e(TAG, "Exception during debug check: ${e.message}", e)

            // The result's issues hold only the exception message, so issues found before the
            // throw are dropped, while info keeps the lines collected so far.
            return DebugResult(
                success = false,
                issues = listOf("Debug check failed with exception: ${e.message}"),
                info = info
            )
        }
    }

    /**
     * Simulate a notification payload for testing
     */
    fun simulateNotificationPayload(): Map<String, String> {
        // The values are constant, so every call returns an equal map.
        return mapOf(
            "order_type" to "new_order",
            "order_id" to "12345",
            "message" to "Test notification for debugging"
        )
    }

    /**
     * Log detailed state information for debugging
     */
    suspend fun logCurrentState() {
        LogUtil.d(TAG, "=== Current System State ===")

        // All three values are read before any is logged, so a failure in any read logs only the
        // error line and none of the state.
        try {
            val autoPrint = userPreferences.getAutoPrintReceipts()
            val connectionState = unifiedPrinterManager.connectionState.first()
            val devices = unifiedPrinterManager.getAvailableDevicesWithType()

            LogUtil.d(TAG, "Auto-print enabled: $autoPrint")
            LogUtil.d(TAG, "Connection state: $connectionState")
            LogUtil.d(TAG, "Available devices: ${devices.size}")

            devices.forEach { device ->
                LogUtil.d(TAG, "  - ${device.device.name} (${device.device.address})")
            }

        } catch (e: Exception) {
            LogUtil.e(TAG, "Error logging current state: ${e.message}", e)
        }

        // This is outside the try, so the end marker is logged even after an error.
        LogUtil.d(TAG, "=== End Current State ===")
    }
}
