/*
 * Hosts the whole Compose UI and, on each creation, runs the startup steps that printing needs. It
 * registers a receiver for USB permission answers, checks the launch intent for an attached
 * printer, asks for a battery-optimization exemption, chains the notification and location
 * permission prompts, and starts the printing foreground service. USB events reach this class
 * three ways: the launch intent, onNewIntent and the permission broadcast. All of them go through
 * handleUsbDeviceAttachment, which classifies the device, requests access if needed and then
 * refreshes the printer manager's device list. The saved language is applied before the base
 * context is attached, so every resource lookup uses it.
 */
package com.lorbero.orders

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase
import com.lorbero.orders.presentation.navigation.OrderAppNavigation
import com.lorbero.orders.presentation.navigation.UnauthorizedNavigationHandler
import com.lorbero.orders.presentation.theme.ThemeViewModel
import com.lorbero.orders.ui.theme.OrderAppTheme
import com.lorbero.orders.util.BackgroundPrintingTester
import com.lorbero.orders.util.BatteryOptimizationHelper
import com.lorbero.orders.util.LogUtil
import com.lorbero.orders.utils.LocaleManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var fcmUseCase: FCMUseCase

    /**
     * Used only to call getAvailableDevices after a printer gains USB permission; the returned
     * value is not used here.
     */
    @Inject 
    lateinit var unifiedPrinterManager: UnifiedPrinterManager

    /**
     * Backs the three public test functions at the end of the class; nothing in the startup path
     * calls it.
     */
    @Inject
    lateinit var backgroundPrintingTester: BackgroundPrintingTester

    /**
     * Resolved on first use. The safe cast gives null if the service is missing, and every caller
     * uses ?. so a null manager simply skips the check or the request.
     */
    private val usbManager: UsbManager? by lazy {
        getSystemService(Context.USB_SERVICE) as? UsbManager
    }

    // Permission launcher for location
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // Registered as a property initializer because the Activity Result API requires
            // launchers to exist before the activity reaches STARTED. The outcome is only logged.
            LogUtil.d("MainActivity", "Location permission granted")
        } else {
            LogUtil.w("MainActivity", "Location permission denied")
        }
    }

    // USB permission receiver
    private val usbPermissionReceiver = object : BroadcastReceiver() {
        // Runs on the main thread. The filter matches only ACTION_USB_PERMISSION, so the action
        // check here is a guard and the answer is forwarded unchanged.
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                handleUsbDeviceAttachment(intent)
            }
        }
    }

    // Notification permission launcher
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            LogUtil.d("MainActivity", "Notification permission granted by user")
        } else {
            LogUtil.w("MainActivity", "Notification permission denied by user - background printing may not work")
            // A denial still falls through to the location request below, so refusing
            // notifications does not end the permission chain.
            showNotificationPermissionExplanation()
        }
        // Only one permission request can be open at a time, so location is asked after this one.
        requestLocationPermission()
    }

    /**
     * Runs before onCreate and before injection, so preferences are read straight from the raw
     * base context. A missing or null "app_language" falls back to "en". The context returned by
     * LocaleManager replaces base, so its locale governs resources for the whole activity.
     */
    override fun attachBaseContext(base: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(base)
        val lang = prefs.getString("app_language", "en") ?: "en"
        val updatedContext = LocaleManager.setAppLocale(base, lang)
        super.attachBaseContext(updatedContext)
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The steps below run on every creation, including recreation after a configuration
        // change. The receiver is registered again (onDestroy removed the old one), and the
        // prompts and the service start are repeated.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Register USB permission receiver
        registerUsbPermissionReceiver()

        // Handle any existing intent (app launched by USB attachment)
        handleUsbDeviceAttachment(intent)

        // Request battery optimization exemption for background printing
        requestBatteryOptimizationExemption()

        // Location permission (printer discovery) is asked once this request is answered.
        requestNotificationPermission()

        // Start persistent printing service for background printing
        startPersistentPrintingService()

        // themeMode is collected as Compose state, so a change in ThemeViewModel recomposes
        // everything under OrderAppTheme. The remembered nav controller keeps the same back stack
        // across recompositions.
        setContent {
            val context = LocalContext.current
            val themeViewModel: ThemeViewModel = hiltViewModel()
            val themeMode by themeViewModel.themeMode.collectAsState()
            val navController = rememberNavController()
            OrderAppTheme(themeMode) {
                OrderAppNavigation(navController)
                // Returns to login from wherever the app is when a request answers 401.
                UnauthorizedNavigationHandler(navController)
            }
        }
    }

    companion object {
        /**
         * The receiver filter, the when branch in handleUsbDeviceAttachment and the PendingIntent
         * all use this value; the three must match for a permission answer to be handled.
         */
        private const val ACTION_USB_PERMISSION = "com.lorbero.orders.USB_PERMISSION"
    }

    private fun registerUsbPermissionReceiver() {
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        
        // Android 13 added the export flag to runtime registration. RECEIVER_NOT_EXPORTED accepts
        // only broadcasts from this app, which is enough because the PendingIntent names this
        // package. Older versions lack the parameter and use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbPermissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(usbPermissionReceiver, filter)
        }
    }

    /**
     * Called when an attach intent targets the already running activity instead of creating a new
     * one. setIntent is not called, so getIntent() still returns the original launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handle USB device attachment when app is already running
        handleUsbDeviceAttachment(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws if the receiver was never registered. Catching the
            // exception keeps a partial onCreate from crashing teardown.
            unregisterReceiver(usbPermissionReceiver)
        } catch (e: Exception) {
            // Receiver might not be registered
        }
    }

    /**
     * Dispatches on the intent action. An attach leads to a permission check or request, a granted
     * permission answer leads to a refresh, and anything else, such as the normal launcher intent,
     * is only logged. Example: a device with class 7 and no permission is attached, so
     * requestUsbPermission runs. The later broadcast carries EXTRA_PERMISSION_GRANTED true, comes
     * back here through the receiver and calls refreshPrinterDevices. Any exception is caught and
     * logged, so a malformed intent cannot crash startup.
     */
    private fun handleUsbDeviceAttachment(intent: Intent) {
        try {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    // The typed getParcelableExtra exists only from API 33; older versions use the
                    // deprecated untyped form. The permission branch below uses the same split.
                    val device: UsbDevice? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)
                    } else {
                        @Suppress("DEPRECATION") 
                        intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    }
                    
                    // A missing EXTRA_DEVICE makes the attach branch do nothing.
                    device?.let { usbDevice ->
                        LogUtil.d("MainActivity", "USB device attached: ${usbDevice.productName ?: "Unknown"} (VID: ${usbDevice.vendorId}, PID: ${usbDevice.productId})")
                        
                        // Check if it's a printer
                        if (isPrinterDevice(usbDevice)) {
                            LogUtil.i("MainActivity", "Printer device detected: ${usbDevice.productName ?: "Unknown Printer"}")
                            
                            // The comparison with true treats a null manager like a missing
                            // permission. That path goes to requestUsbPermission, where the ?.
                            // call then does nothing.
                            if (usbManager?.hasPermission(usbDevice) == true) {
                                LogUtil.d("MainActivity", "USB permission already granted for device")
                                refreshPrinterDevices()
                            } else {
                                LogUtil.d("MainActivity", "Requesting USB permission for printer device")
                                requestUsbPermission(usbDevice)
                            }
                        } else {
                            LogUtil.d("MainActivity", "Non-printer USB device attached, ignoring")
                        }
                    }
                }
                ACTION_USB_PERMISSION -> {
                    synchronized(this) {
                        val device: UsbDevice? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)
                        } else {
                            @Suppress("DEPRECATION") 
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                        }
                        
                        // A missing grant extra defaults to false and counts as a denial. A grant
                        // with no device extra is also ignored, so no refresh happens.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            device?.let {
                                LogUtil.d("MainActivity", "USB permission granted for device: ${it.productName}")
                                // Refresh printer devices to include the newly authorized printer
                                refreshPrinterDevices()
                            }
                        } else {
                            LogUtil.w("MainActivity", "USB permission denied for device: ${device?.productName}")
                        }
                    }
                }
                else -> {
                    // The ordinary launch intent that onCreate passes in lands here.
                    LogUtil.d("MainActivity", "Received intent: ${intent.action}")
                }
            }
        } catch (e: Exception) {
            LogUtil.e("MainActivity", "Error handling USB device attachment: ${e.message}", e)
        }
    }

    /**
     * Runs three checks in order and returns at the first match: vendor ID in the set, then device
     * class 7, then any interface with class 7. A composite device whose device-level class is 0
     * still passes if one of its interfaces reports 7. A vendor match alone is enough, so any
     * device from a listed vendor counts as a printer whatever its class.
     */
    private fun isPrinterDevice(device: UsbDevice): Boolean {
        // Common printer vendor IDs
        val knownPrinterVendors = setOf(
            0x04B8, // Seiko Epson
            0x04F9, // Brother Industries
            0x03F0, // Hewlett-Packard  
            0x04A9, // Canon Inc
            0x0924, // Xerox
            0x0483, // STMicroelectronics (used by many Chinese printers)
            0x1A86, // QinHeng Electronics (CH340 USB-Serial)
            0x0403  // FTDI (Future Technology Devices)
        )
        
        try {
            // 1. Check known printer vendors
            if (knownPrinterVendors.contains(device.vendorId)) {
                return true
            }
            
            // 2. Check USB printer class
            if (device.deviceClass == 7) { // USB_CLASS_PRINTER
                return true
            }
            
            // 3. Check interfaces for printer class
            for (i in 0 until device.interfaceCount) {
                val usbInterface = device.getInterface(i)
                if (usbInterface.interfaceClass == 7) { // USB_CLASS_PRINTER
                    return true
                }
            }
            
        } catch (e: Exception) {
            LogUtil.e("MainActivity", "Error checking if device is printer: ${e.message}", e)
        }
        
        // Reached when no check matched or when reading the device threw.
        return false
    }

    private fun requestUsbPermission(device: UsbDevice) {
        try {
            // Request code 0 and a fixed action mean repeated calls reuse one PendingIntent.
            // setPackage keeps the broadcast inside this app so the not-exported receiver accepts
            // it. The mutable flag lets the system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED
            // before sending it.
            val permissionIntent = PendingIntent.getBroadcast(
                this, 0,
                Intent(ACTION_USB_PERMISSION).setPackage(packageName),
                PendingIntent.FLAG_MUTABLE
            )
            // The system shows its permission dialog, and the answer arrives later through
            // usbPermissionReceiver rather than as a return value.
            usbManager?.requestPermission(device, permissionIntent)
            LogUtil.d("MainActivity", "USB permission request sent for device: ${device.productName}")
        } catch (e: Exception) {
            LogUtil.e("MainActivity", "Error requesting USB permission: ${e.message}", e)
        }
    }

    private fun refreshPrinterDevices() {
        // Launched in lifecycleScope, so the refresh is cancelled if the activity is destroyed
        // first. Failures are logged and not retried.
        lifecycleScope.launch {
            try {
                unifiedPrinterManager.getAvailableDevices()
                LogUtil.d("MainActivity", "Printer device list refreshed successfully")
            } catch (e: Exception) {
                LogUtil.e("MainActivity", "Error refreshing printer devices: ${e.message}", e)
            }
        }
    }

    private fun requestBatteryOptimizationExemption() {
        try {
            // Called on every onCreate; shouldShowBatteryOptimizationDialog alone decides whether
            // a prompt appears.
            if (BatteryOptimizationHelper.shouldShowBatteryOptimizationDialog(this)) {
                LogUtil.d("MainActivity", "Requesting battery optimization exemption for background printing")
                BatteryOptimizationHelper.requestBatteryOptimizationExemption(this)
            } else {
                LogUtil.d("MainActivity", "App is already exempted from battery optimization")
            }
        } catch (e: Exception) {
            LogUtil.e("MainActivity", "Error requesting battery optimization exemption: ${e.message}", e)
        }
    }

    /**
     * The location request runs on three paths: the notification callback, the already-granted
     * branch and the pre-API-33 branch. So location is checked once per onCreate unless an
     * exception is thrown first. Before API 33 notifications need no runtime grant.
     */
    private fun requestNotificationPermission() {
        try {
            // Check if we're running on Android 13+ (API 33+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    LogUtil.d("MainActivity", "Requesting notification permission for Android 13+")
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    LogUtil.d("MainActivity", "Notification permission already granted")
                    requestLocationPermission()
                }
            } else {
                LogUtil.d("MainActivity", "Notification permission not required for this Android version")
                requestLocationPermission()
            }
        } catch (e: Exception) {
            LogUtil.e("MainActivity", "Error requesting notification permission: ${e.message}", e)
        }
    }

    /**
     * Asks only for fine location and does nothing if it is already granted. It runs after the
     * notification answer so that two system permission dialogs are never requested at the same
     * time.
     */
    private fun requestLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                LogUtil.d("MainActivity", "Requesting location permission")
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                LogUtil.d("MainActivity", "Location permission already granted")
            }
        } catch (e: Exception) {
            LogUtil.e("MainActivity", "Error requesting location permission: ${e.message}", e)
        }
    }

    private fun showNotificationPermissionExplanation() {
        // This could show a dialog explaining the importance of notifications for background printing
        // For now, we'll just log the information
        LogUtil.i("MainActivity", "Consider showing user explanation about notification permission importance for background printing")
    }

    /**
     * Start the persistent printing foreground service for background printing
     */
    private fun startPersistentPrintingService() {
        try {

            LogUtil.d("MainActivity", "Starting persistent printing service for background printing")
            // The service is addressed explicitly by class, and the action string is set for the
            // service to read.
            val serviceIntent = Intent(this, com.lorbero.orders.service.PrintingForegroundService::class.java).apply {
                action = "com.lorbero.orders.START_PERSISTENT"
            }
            
            // The system expects the started service to call startForeground within its time
            // limit. Exceptions here, such as a start blocked by background-start limits, are
            // caught and only logged.
            startForegroundService(serviceIntent)
            LogUtil.d("MainActivity", "Persistent printing service started successfully")
        } catch (e: Exception) {
            LogUtil.e("MainActivity", "Failed to start persistent printing service", e)
        }
    }

    /**
     * Manual test functions for debugging background printing
     */
    fun testBackgroundPrinting(orderId: Int = 1) {
        // Runs synchronously on the calling thread and only logs the outcome. When no argument is
        // passed, the order ID defaults to 1.
        LogUtil.d("MainActivity", "=== Manual Background Printing Test Started ===")
        
        val result = backgroundPrintingTester.testBackgroundPrinting(this, orderId)
        when (result) {
            is BackgroundPrintingTester.TestResult.Success -> {
                LogUtil.i("MainActivity", "Background printing test successful: ${result.message}")
            }
            is BackgroundPrintingTester.TestResult.Error -> {
                LogUtil.e("MainActivity", "Background printing test failed: ${result.message}")
            }
        }
    }

    fun testFCMSimulation(orderId: String = "1") {
        LogUtil.d("MainActivity", "=== Manual FCM Simulation Test Started ===")
        
        // Same pattern as testBackgroundPrinting, but the tester receives a String order ID, "1"
        // by default.
        val result = backgroundPrintingTester.simulateFCMMessage(this, orderId)
        when (result) {
            is BackgroundPrintingTester.TestResult.Success -> {
                LogUtil.i("MainActivity", "FCM simulation test successful: ${result.message}")
            }
            is BackgroundPrintingTester.TestResult.Error -> {
                LogUtil.e("MainActivity", "FCM simulation test failed: ${result.message}")
            }
        }
    }

    fun testCompleteFCMFlow(orderId: String = "12345") {
        LogUtil.d("MainActivity", "=== Complete FCM Flow Test Started ===")
        
        // Same logging pattern again, calling the tester's complete-flow check with a default
        // order ID of "12345".
        val result = backgroundPrintingTester.testCompleteFCMFlow(this, orderId)
        when (result) {
            is BackgroundPrintingTester.TestResult.Success -> {
                LogUtil.i("MainActivity", "Complete FCM flow test successful: ${result.message}")
            }
            is BackgroundPrintingTester.TestResult.Error -> {
                LogUtil.e("MainActivity", "Complete FCM flow test failed: ${result.message}")
            }
        }
    }
}
