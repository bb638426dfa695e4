/*
 * Runs a fixed sequence of seven checks of notification, power, preference, printer, background,
 * messaging-service and foreground-service state that bear on printing without the app on screen,
 * and sorts each finding into issues, warnings or info entries. performDiagnostic creates the
 * three lists and passes them to every private check in turn; each check only appends to them and
 * never reads what another added. A result counts as healthy only when no issue was recorded, so
 * warnings and info never change that flag. Two checks suspend, so performDiagnostic must be
 * called from a coroutine.
 */
package com.lorbero.orders.debug

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Kept as one instance by the injection graph; it holds no per-run state, because every list is
 * created inside performDiagnostic.
 */
@Singleton
class BackgroundPrintingDiagnostic @Inject constructor(
    private val userPreferences: UserPreferences,
    private val unifiedPrinterManager: UnifiedPrinterManager
) {
    
    companion object {
        /**
         * Prefix for every log line written by the checks.
         */
        private const val TAG = "BackgroundPrintDiag"
    }
    
    /**
     * Comprehensive diagnostic to identify why background printing might not work
     */
    suspend fun performDiagnostic(context: Context): BackgroundPrintingDiagnosticResult {
        LogUtil.d(TAG, "=== Starting Background Printing Diagnostic ===")
        
        // Fresh lists per call, shared by reference with each check so all findings land in one
        // place.
        val issues = mutableListOf<DiagnosticIssue>()
        val warnings = mutableListOf<DiagnosticWarning>()
        val info = mutableListOf<DiagnosticInfo>()
        
        // Checks run strictly in this order, and an exception in any one skips all later ones;
        // checkFCMServiceStatus catches its own errors, so it cannot end the run.
        try {
            // 1. Check notification permissions
            checkNotificationPermissions(context, issues, warnings, info)
            
            // 2. Check battery optimization
            checkBatteryOptimization(context, issues, warnings, info)
            
            // 3. Check auto-print settings
            checkAutoPrintSettings(issues, warnings, info)
            
            // 4. Check printer connection
            checkPrinterConnection(issues, warnings, info)
            
            // 5. Check background service restrictions
            checkBackgroundRestrictions(context, issues, warnings, info)
            
            // 6. Check FCM service status
            checkFCMServiceStatus(context, issues, warnings, info)
            
            // 7. Check foreground service capabilities
            checkForegroundServiceCapabilities(context, issues, warnings, info)
            
            LogUtil.d(TAG, "=== Diagnostic Complete ===")
            LogUtil.d(TAG, "Issues: ${issues.size}, Warnings: ${warnings.size}, Info: ${info.size}")
            
            // The healthy flag is issues.isEmpty(): for example, battery optimization on (warning)
            // and no devices found (warning) with everything else fine still gives true.
            return BackgroundPrintingDiagnosticResult(
                issues.isEmpty(),
                issues,
                warnings,
                info
            )
            
        } catch (e: Exception) {
            // On failure the issues gathered so far are replaced by a single DIAGNOSTIC_FAILED
            // entry, while the warnings and info from checks that finished are kept; e.g. a
            // NOTIFICATIONS_DISABLED issue is not in the returned list if a later check throws.
            LogUtil.e(TAG, "Exception during diagnostic: ${e.message}", e)
            return BackgroundPrintingDiagnosticResult(
                false,
                listOf(DiagnosticIssue("DIAGNOSTIC_FAILED", "Diagnostic failed: ${e.message}")),
                warnings,
                info
            )
        }
    }
    
    /**
     * Checks the app-wide notification switch and, on Android 13 and later, the runtime
     * permission; each records an info entry first and adds an issue only when the value is false.
     */
    private fun checkNotificationPermissions(
        context: Context,
        issues: MutableList<DiagnosticIssue>,
        warnings: MutableList<DiagnosticWarning>,
        info: MutableList<DiagnosticInfo>
    ) {
        LogUtil.d(TAG, "Checking notification permissions...")
        
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // Check if notifications are enabled
        val notificationsEnabled = notificationManager.areNotificationsEnabled()
        // Info is recorded whatever the value, so the report shows the state even when nothing is
        // wrong.
        info.add(DiagnosticInfo("NOTIFICATIONS_ENABLED", "Notifications enabled: $notificationsEnabled"))
        
        if (!notificationsEnabled) {
            issues.add(DiagnosticIssue(
                "NOTIFICATIONS_DISABLED", 
                "Notifications are disabled - background printing will not work"
            ))
        }
        
        // Check POST_NOTIFICATIONS permission (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13; on older versions
            // this block is skipped and no entry for it appears at all.
            val hasPermission = ContextCompat.checkSelfPermission(
                context, 
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            
            info.add(DiagnosticInfo("POST_NOTIFICATIONS_PERMISSION", "POST_NOTIFICATIONS permission: $hasPermission"))
            
            if (!hasPermission) {
                issues.add(DiagnosticIssue(
                    "POST_NOTIFICATIONS_DENIED",
                    "POST_NOTIFICATIONS permission denied - required for Android 13+"
                ))
            }
        }
    }
    
    /**
     * Battery optimization yields only a warning, so it never makes the result unhealthy.
     */
    private fun checkBatteryOptimization(
        context: Context,
        issues: MutableList<DiagnosticIssue>,
        warnings: MutableList<DiagnosticWarning>,
        info: MutableList<DiagnosticInfo>
    ) {
        LogUtil.d(TAG, "Checking battery optimization...")
        
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // True when this package has been exempted from battery optimizations by the user or
        // system.
        val isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(context.packageName)
        
        info.add(DiagnosticInfo("BATTERY_OPTIMIZATION", "Ignoring battery optimizations: $isIgnoringBatteryOptimizations"))
        
        if (!isIgnoringBatteryOptimizations) {
            warnings.add(DiagnosticWarning(
                "BATTERY_OPTIMIZATION_ENABLED",
                "App is subject to battery optimization - background services may be killed"
            ))
        }
    }
    
    private suspend fun checkAutoPrintSettings(
        issues: MutableList<DiagnosticIssue>,
        warnings: MutableList<DiagnosticWarning>,
        info: MutableList<DiagnosticInfo>
    ) {
        LogUtil.d(TAG, "Checking auto-print settings...")
        
        // Reads the stored auto-print preference; this is why the check is a suspend function.
        val autoPrintEnabled = userPreferences.getAutoPrintReceipts()
        info.add(DiagnosticInfo("AUTO_PRINT_ENABLED", "Auto-print enabled: $autoPrintEnabled"))
        
        // A disabled preference is an issue, so the result is unhealthy even when every permission
        // and the printer are fine.
        if (!autoPrintEnabled) {
            issues.add(DiagnosticIssue(
                "AUTO_PRINT_DISABLED",
                "Auto-print is disabled in settings"
            ))
        }
    }
    
    private suspend fun checkPrinterConnection(
        issues: MutableList<DiagnosticIssue>,
        warnings: MutableList<DiagnosticWarning>,
        info: MutableList<DiagnosticInfo>
    ) {
        LogUtil.d(TAG, "Checking printer connection...")
        
        // first() suspends until the flow emits and then stops collecting, so this is a one-time
        // snapshot of the connection state, not a watch.
        val connectionState = unifiedPrinterManager.connectionState.first()
        info.add(DiagnosticInfo("PRINTER_CONNECTION_STATE", "Printer state: $connectionState"))
        
        // Disconnected and Error count as issues, Connecting only as a warning, and Connected adds
        // nothing but an info line with the device name.
        when (connectionState) {
            is PrinterConnectionState.Connected -> {
                info.add(DiagnosticInfo("CONNECTED_PRINTER", "Connected to: ${connectionState.device.name}"))
            }
            is PrinterConnectionState.Disconnected -> {
                issues.add(DiagnosticIssue(
                    "PRINTER_DISCONNECTED",
                    "No printer connected"
                ))
            }
            is PrinterConnectionState.Connecting -> {
                warnings.add(DiagnosticWarning(
                    "PRINTER_CONNECTING",
                    "Printer is connecting - may be stuck"
                ))
            }
            is PrinterConnectionState.Error -> {
                issues.add(DiagnosticIssue(
                    "PRINTER_ERROR",
                    "Printer connection error: ${connectionState.message}"
                ))
            }
        }
        
        // Check available devices
        val availableDevices = unifiedPrinterManager.getAvailableDevicesWithType()
        // Only the count of devices is reported, not their names or types.
        info.add(DiagnosticInfo("AVAILABLE_DEVICES", "Available devices: ${availableDevices.size}"))
        
        // An empty device list is a warning even when a printer is currently connected, since the
        // two lookups are separate.
        if (availableDevices.isEmpty()) {
            warnings.add(DiagnosticWarning(
                "NO_DEVICES_FOUND",
                "No printer devices found"
            ))
        }
    }
    
    /**
     * Background state is recorded only as info; only the system background restriction can add an
     * issue here.
     */
    private fun checkBackgroundRestrictions(
        context: Context,
        issues: MutableList<DiagnosticIssue>,
        warnings: MutableList<DiagnosticWarning>,
        info: MutableList<DiagnosticInfo>
    ) {
        LogUtil.d(TAG, "Checking background restrictions...")
        
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        
        // Check if app is in background
        val processes = activityManager.runningAppProcesses
        // runningAppProcesses may be null, and the match is on the process named exactly like the
        // package, so other processes of the app are ignored.
        val currentProcess = processes?.find { it.processName == context.packageName }
        // -1 marks that no matching process was found.
        val importance = currentProcess?.importance ?: -1
        // Importance values above IMPORTANCE_FOREGROUND mean less foreground, such as visible or
        // cached processes; a missing process gives -1, which reads as not in background.
        val isInBackground = importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        
        info.add(DiagnosticInfo("APP_BACKGROUND_STATE", "App in background: $isInBackground (importance: $importance)"))
        
        // Check if background is restricted
        val isBackgroundRestricted = activityManager.isBackgroundRestricted
        info.add(DiagnosticInfo("BACKGROUND_RESTRICTED", "Background restricted: $isBackgroundRestricted"))
        
        // A user-imposed background restriction is treated as an issue, unlike battery
        // optimization which is only a warning.
        if (isBackgroundRestricted) {
            issues.add(DiagnosticIssue(
                "BACKGROUND_RESTRICTED",
                "App is restricted from running in background"
            ))
        }
    }
    
    private fun checkFCMServiceStatus(
        context: Context,
        issues: MutableList<DiagnosticIssue>,
        warnings: MutableList<DiagnosticWarning>,
        info: MutableList<DiagnosticInfo>
    ) {
        LogUtil.d(TAG, "Checking FCM service status...")

        try {
            // The service is named by a string, so a rename of that class is not caught at compile
            // time; getServiceInfo then throws and the catch below turns it into a warning.
            val componentName = ComponentName(context, "com.lorbero.orders.service.AppFirebaseMessagingService")
            val packageManager = context.packageManager
            val serviceInfo = packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA)

            // Taken from the ServiceInfo returned by the package manager for that component.
            val isEnabled = serviceInfo.isEnabled
            info.add(DiagnosticInfo("FCM_SERVICE_ENABLED", "FCM service enabled: $isEnabled"))
            
            if (!isEnabled) {
                issues.add(DiagnosticIssue(
                    "FCM_SERVICE_DISABLED",
                    "FirebaseMessagingService is disabled"
                ))
            }
        } catch (e: Exception) {
            // Any failure here is downgraded to a warning, so a failed lookup neither flips the
            // healthy flag nor stops the remaining check.
            warnings.add(DiagnosticWarning(
                "FCM_SERVICE_CHECK_FAILED",
                "Could not check FCM service status: ${e.message}"
            ))
        }
    }
    
    /**
     * The general FOREGROUND_SERVICE permission is an issue when missing; the Android 14 data-sync
     * permission below is only a warning.
     */
    private fun checkForegroundServiceCapabilities(
        context: Context,
        issues: MutableList<DiagnosticIssue>,
        warnings: MutableList<DiagnosticWarning>,
        info: MutableList<DiagnosticInfo>
    ) {
        LogUtil.d(TAG, "Checking foreground service capabilities...")
        
        // Check FOREGROUND_SERVICE permission
        val hasForegroundServicePermission = ContextCompat.checkSelfPermission(
            context, 
            android.Manifest.permission.FOREGROUND_SERVICE
        ) == PackageManager.PERMISSION_GRANTED
        
        info.add(DiagnosticInfo("FOREGROUND_SERVICE_PERMISSION", "FOREGROUND_SERVICE permission: $hasForegroundServicePermission"))
        
        if (!hasForegroundServicePermission) {
            issues.add(DiagnosticIssue(
                "FOREGROUND_SERVICE_PERMISSION_DENIED",
                "FOREGROUND_SERVICE permission denied"
            ))
        }
        
        // Check FOREGROUND_SERVICE_DATA_SYNC permission (Android 14+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The permission is passed as a literal string rather than a Manifest constant, and is
            // only checked on Android 14 and later; older versions get no entry for it.
            val hasDataSyncPermission = ContextCompat.checkSelfPermission(
                context, 
                "android.permission.FOREGROUND_SERVICE_DATA_SYNC"
            ) == PackageManager.PERMISSION_GRANTED
            
            info.add(DiagnosticInfo("FOREGROUND_SERVICE_DATA_SYNC_PERMISSION", "FOREGROUND_SERVICE_DATA_SYNC permission: $hasDataSyncPermission"))
            
            if (!hasDataSyncPermission) {
                warnings.add(DiagnosticWarning(
                    "FOREGROUND_SERVICE_DATA_SYNC_DENIED",
                    "FOREGROUND_SERVICE_DATA_SYNC permission denied - may affect Android 14+"
                ))
            }
        }
    }
}
