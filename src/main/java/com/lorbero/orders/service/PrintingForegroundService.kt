/*
 * Runs order receipt printing inside an Android foreground service, so it can work while the app
 * is not on screen. Every start request goes through onStartCommand. The first one promotes the
 * service to the foreground with a single notification and starts an inactivity timer; each
 * request then dispatches on its intent action. A print request launches a coroutine on
 * serviceScope. It checks the auto-print preference and the printer connection, fetches the order
 * and its items, and runs the print use case, rewriting the same notification at each step.
 * lastActivityTime is shared by the start path, print jobs and the timer, and cancelling
 * serviceJob in onDestroy stops every coroutine.
 */
package com.lorbero.orders.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.lorbero.orders.MainActivity
import com.lorbero.orders.R
import com.lorbero.orders.data.printer.PrinterConnectionState
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.order.GetOrderByIdUseCase
import com.lorbero.orders.domain.usecase.order.GetOrderItemsUseCase
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Foreground service for handling background printing operations
 * This ensures printing continues even when the app is not in foreground
 */
@AndroidEntryPoint
class PrintingForegroundService : Hilt_PrintingForegroundService() {
    
    /**
     * Hilt injects these fields during super.onCreate(), so they can be used from the rest of
     * onCreate onward; reading one earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var printReceiptUseCase: PrintReceiptUseCase

    @Inject lateinit var unifiedPrinterManager: UnifiedPrinterManager

    @Inject lateinit var getOrderByIdUseCase: GetOrderByIdUseCase

    @Inject lateinit var getOrderItemsUseCase: GetOrderItemsUseCase

    @Inject lateinit var userPreferences: UserPreferences

    /**
     * Parent of the timer and every print coroutine, so cancelling it in onDestroy stops all of
     * them at their next suspension point. It is a plain Job, so an exception that escapes any
     * child also cancels its siblings.
     */
    private val serviceJob = Job()
    /**
     * The IO dispatcher keeps preference reads, use case calls and notification updates off the
     * main thread.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    /**
     * Nullable because acquireWakeLock catches failures and leaves it unset.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Makes the foreground setup in onStartCommand run once per service instance, and keeps the
     * timer loop alive; onDestroy sets it back to false.
     */
    private var isServiceReady = false

    // Auto-termination timer
    private var timeoutJob: Job? = null
    /**
     * Written from the main thread by onStartCommand and from IO threads by resetInactivityTimer,
     * and read by the timer coroutine.
     */
    private var lastActivityTime = System.currentTimeMillis()
    
    companion object {
        // startForeground and every notify call use this ID, so each status update replaces the
        // foreground notification instead of adding a new one.
        private const val NOTIFICATION_ID = 2
        private const val CHANNEL_ID = "printing_service_channel"
        // Compared with a strict greater-than every 30 seconds. If the last activity falls exactly
        // on a check tick, the 300-second check sees 300000, which is not greater, so the stop
        // happens at the 330-second check plus the 2-second message.
        private const val INACTIVITY_TIMEOUT = 300000L // 5 minutes in milliseconds (300 seconds)
        
        // Intent actions handled in onStartCommand; any other action, or none, is treated as
        // persistent mode.
        const val ACTION_PRINT_ORDER = "com.lorbero.orders.PRINT_ORDER"
        const val ACTION_START_PERSISTENT = "com.lorbero.orders.START_PERSISTENT"
        const val ACTION_STOP_SERVICE = "com.lorbero.orders.STOP_SERVICE"
        const val EXTRA_ORDER_ID = "order_id"
        
        // Starts the service with startForegroundService, so onStartCommand must reach
        // startForeground promptly; the first start does this before handling the action.
        fun startPrintingService(context: Context, orderId: Int) {
            val intent = Intent(context, PrintingForegroundService::class.java).apply {
                action = ACTION_PRINT_ORDER
                putExtra(EXTRA_ORDER_ID, orderId)
            }
            context.startForegroundService(intent)
        }

        // Starts the service with no order, so it only shows the ready notification and runs the
        // inactivity timer.
        fun startPersistentService(context: Context) {
            val intent = Intent(context, PrintingForegroundService::class.java).apply {
                action = ACTION_START_PERSISTENT
            }
            context.startForegroundService(intent)
        }
    }
    
    /**
     * Fails early if the channel or the wake lock setup throws. Creating the channel again in
     * onStartCommand is harmless, because re-registering an existing channel ID does not duplicate
     * it.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            createNotificationChannel()
            acquireWakeLock()
            LogUtil.d("PrintingForegroundService", "Service created successfully")
        } catch (e: Exception) {
            LogUtil.e("PrintingForegroundService", "Failed to create service", e)
            stopSelf()
        }
    }
    
    /**
     * Binding is not supported; the service is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null
    
    /**
     * Called for every start request. Only the first call after creation runs the foreground
     * setup; later calls go straight to the action dispatch.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d("PrintingForegroundService", "Service started with action: ${intent?.action}")

        try {
            // Start foreground service immediately with proper error handling
            if (!isServiceReady) {
                LogUtil.d("PrintingForegroundService", "=== Starting foreground service setup ===")

                // Step 1: Create notification channel
                LogUtil.d("PrintingForegroundService", "Step 1: Creating notification channel")
                createNotificationChannel()

                // Step 2: Create notification
                LogUtil.d("PrintingForegroundService", "Step 2: Creating notification")
                val notification = createNotification("Background printing service ready")

                // A null result means createNotification caught an exception. startForeground
                // cannot be called without a notification, so the service stops and asks not to be
                // restarted.
                if (notification == null) {
                    LogUtil.e("PrintingForegroundService", "CRITICAL: Failed to create notification - stopping service")
                    stopSelf()
                    return START_NOT_STICKY
                }

                // Step 3: Start foreground with explicit error handling
                LogUtil.d("PrintingForegroundService", "Step 3: Calling startForeground with ID=$NOTIFICATION_ID")
                LogUtil.d("PrintingForegroundService", "Notification object: ${notification.javaClass.simpleName}")

                // Promotes the service to the foreground with the ready notification; after this,
                // updateNotification only changes its text.
                startForeground(NOTIFICATION_ID, notification)

                LogUtil.d("PrintingForegroundService", "SUCCESS: startForeground completed without exception")

                // Verify notification was actually posted
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Read only for the log; it counts this app's currently posted notifications.
                val activeNotifications = notificationManager.activeNotifications
                LogUtil.d("PrintingForegroundService", "Active notifications count: ${activeNotifications.size}")

                // Must be true before the timer starts, because the timer loop runs only while
                // this flag is set.
                isServiceReady = true

                // Start auto-termination timer
                startInactivityTimer()

                LogUtil.d("PrintingForegroundService", "=== Foreground service setup completed ===")
            }
        } catch (e: Exception) {
            // Any setup failure, including one thrown by startForeground, ends the service with
            // START_NOT_STICKY so the system does not restart it.
            LogUtil.e("PrintingForegroundService", "CRITICAL: Failed to start foreground service", e)
            LogUtil.e("PrintingForegroundService", "Exception type: ${e.javaClass.simpleName}")
            LogUtil.e("PrintingForegroundService", "Exception message: ${e.message}")
            stopSelf()
            return START_NOT_STICKY
        }

        // Reset activity timer on any service start
        lastActivityTime = System.currentTimeMillis()

        // A system restart under START_STICKY delivers a null intent, which falls into the else
        // branch and resumes persistent mode.
        when (intent?.action) {
            ACTION_PRINT_ORDER -> {
                // -1 is the sentinel for a missing extra, so an order id of -1 is treated as
                // invalid.
                val orderId = intent.getIntExtra(EXTRA_ORDER_ID, -1)
                if (orderId != -1) {
                    LogUtil.d("PrintingForegroundService", "Starting print process for order: $orderId")
                    // Returns at once. Several print intents can run concurrently, and they all
                    // write to the one shared notification.
                    printOrderInBackground(orderId)
                } else {
                    LogUtil.e("PrintingForegroundService", "Invalid order ID received")
                }
            }
            ACTION_STOP_SERVICE -> {
                LogUtil.d("PrintingForegroundService", "Explicit stop requested")
                // stopSelf leads to onDestroy, which cancels serviceJob and so also cancels any
                // print still in progress.
                stopSelf()
            }
            ACTION_START_PERSISTENT -> {
                LogUtil.d("PrintingForegroundService", "Starting in persistent mode")
                // Reposts the ready text over whatever status the notification currently shows.
                updateNotification("Background printing service ready")
            }
            else -> {
                LogUtil.d("PrintingForegroundService", "Service started without specific action - entering persistent mode")
                updateNotification("Background printing service ready")
            }
        }

        // Use START_STICKY to ensure service restarts if killed
        return START_STICKY
    }
    
    /**
     * Cancels the timer and all coroutines before releasing the wake lock and clearing the ready
     * flag; super.onDestroy runs in finally so it is reached even if a step throws.
     */
    override fun onDestroy() {
        try {
            LogUtil.d("PrintingForegroundService", "Service destroying...")
            timeoutJob?.cancel()
            serviceJob.cancel()
            releaseWakeLock()
            isServiceReady = false
            LogUtil.d("PrintingForegroundService", "Service destroyed successfully")
        } catch (e: Exception) {
            LogUtil.e("PrintingForegroundService", "Error during service destruction", e)
        } finally {
            super.onDestroy()
        }
    }
    
    /**
     * Start inactivity timer that will stop the service after 300 seconds of inactivity
     */
    private fun startInactivityTimer() {
        // Cancels any earlier timer so that only one polling loop runs at a time.
        timeoutJob?.cancel()
        timeoutJob = serviceScope.launch {
            // The loop ends on cancellation through serviceJob, when the flag is cleared, or by
            // the break after a stop.
            while (isServiceReady) {
                delay(30000) // Check every 30 seconds

                val currentTime = System.currentTimeMillis()
                val inactiveTime = currentTime - lastActivityTime

                // Example: last activity at 0 ms and a check at 330000 ms gives 330000 > 300000,
                // so the service stops.
                if (inactiveTime > INACTIVITY_TIMEOUT) {
                    LogUtil.d("PrintingForegroundService", "Service inactive for ${INACTIVITY_TIMEOUT/1000} seconds, stopping...")
                    updateNotification("Service stopping due to inactivity")
                    delay(2000) // Show message briefly
                    // Called from an IO thread; onDestroy then runs on the main thread and cancels
                    // this job, while the break ends the loop anyway.
                    stopSelf()
                    break
                }
            }
        }
    }

    /**
     * Reset the inactivity timer when activity is detected
     */
    private fun resetInactivityTimer() {
        // Only print jobs call this; onStartCommand writes the field directly.
        lastActivityTime = System.currentTimeMillis()
        LogUtil.d("PrintingForegroundService", "Activity detected, resetting inactivity timer")
    }
    
    /**
     * Builds the service's channel and logs its state before and after registration; the lookups
     * and the enabled check only feed the logs.
     */
    private fun createNotificationChannel() {
        LogUtil.d("PrintingForegroundService", "Creating notification channel for Android ${Build.VERSION.SDK_INT}")

        val channelName = "Printing Service"
        val channelDescription = "Background printing service for order receipts"
        // An app cannot raise a channel's importance after the channel is first created, and any
        // user change to the channel overrides these settings.
        val importance = NotificationManager.IMPORTANCE_HIGH // HIGH importance for better visibility

        LogUtil.d("PrintingForegroundService", "Channel config: name='$channelName', importance=$importance")

        val channel = NotificationChannel(CHANNEL_ID, channelName, importance).apply {
            description = channelDescription
            setShowBadge(true)
            enableVibration(true)
            enableLights(true)
            setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
            setBypassDnd(true)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Check if channel already exists
        val existingChannel = notificationManager.getNotificationChannel(CHANNEL_ID)
        LogUtil.d("PrintingForegroundService", "Existing channel: ${existingChannel?.name ?: "null"}")

        // Registers the channel on first use; for an existing ID, the system keeps the stored
        // importance and the user's settings.
        notificationManager.createNotificationChannel(channel)

        // Verify channel was created
        val createdChannel = notificationManager.getNotificationChannel(CHANNEL_ID)
        LogUtil.d("PrintingForegroundService", "Channel created successfully: ${createdChannel?.name}, importance: ${createdChannel?.importance}")

        // Check if notifications are enabled
        val areEnabled = notificationManager.areNotificationsEnabled()
        LogUtil.d("PrintingForegroundService", "Notifications enabled: $areEnabled")
    }
    
    /**
     * Returns null instead of throwing, so the setup path can stop cleanly and updateNotification
     * can skip the update.
     */
    private fun createNotification(message: String): Notification? {
        return try {
            LogUtil.d("PrintingForegroundService", "Creating notification with message: '$message'")
            LogUtil.d("PrintingForegroundService", "Using channel ID: '$CHANNEL_ID'")
            LogUtil.d("PrintingForegroundService", "Using notification ID: $NOTIFICATION_ID")

            val intent = Intent(this, MainActivity::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification, and an explicit mutability flag is required on recent Android
            // versions. Tapping the notification opens MainActivity.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            LogUtil.d("PrintingForegroundService", "PendingIntent created successfully")

            // setOngoing keeps the user from swiping the notification away, and
            // FOREGROUND_SERVICE_IMMEDIATE asks the system to show it without the usual
            // foreground-service display delay.
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Order Printing Service")
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setSilent(false) // Allow sound for better visibility
                .setPriority(NotificationCompat.PRIORITY_HIGH) // High priority for better visibility
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE) // Ensure immediate display
                .setAutoCancel(false) // Prevent auto-cancellation
                .setShowWhen(true) // Show timestamp
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // Public visibility
                .build()
        } catch (e: Exception) {
            LogUtil.e("PrintingForegroundService", "Failed to create notification", e)
            null
        }
    }
    
    /**
     * Posting with NOTIFICATION_ID replaces the foreground notification's content. Errors are
     * logged and swallowed, so a failed update never aborts the print flow that called it.
     */
    private fun updateNotification(message: String) {
        try {
            val notification = createNotification(message)
            if (notification != null) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(NOTIFICATION_ID, notification)
            } else {
                LogUtil.e("PrintingForegroundService", "Failed to update notification - notification creation failed")
            }
        } catch (e: Exception) {
            LogUtil.e("PrintingForegroundService", "Failed to update notification", e)
        }
    }
    
    private fun acquireWakeLock() {
        try {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            // A partial wake lock keeps the CPU running while the screen may turn off.
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "OrderApp:PrintingService"
            ).apply {
                // The system releases the lock on its own after 10 minutes, and it is never
                // renewed, so a service running longer continues without it.
                acquire(10 * 60 * 1000L) // 10 minutes timeout
            }
        } catch (e: Exception) {
            LogUtil.e("PrintingForegroundService", "Failed to acquire wake lock: ${e.message}")
        }
    }
    
    /**
     * The isHeld check matters because releasing a lock that timed out or was never held throws.
     */
    private fun releaseWakeLock() {
        try {
            wakeLock?.let { lock ->
                if (lock.isHeld) {
                    lock.release()
                }
            }
        } catch (e: Exception) {
            LogUtil.e("PrintingForegroundService", "Failed to release wake lock: ${e.message}")
        }
    }
    
    /**
     * Each early exit shows its reason for 3 seconds and then restores the ready text, so the
     * notification always returns to the ready state.
     */
    private fun printOrderInBackground(orderId: Int) {
        serviceScope.launch {
            try {
                // Reset inactivity timer when starting a print job
                resetInactivityTimer()

                // ENHANCED DIAGNOSTICS: Log initial system state
                logSystemDiagnostics()

                // Check if auto-print is enabled
                updateNotification("Checking auto-print settings...")
                val autoPrintEnabled = userPreferences.getAutoPrintReceipts()

                if (!autoPrintEnabled) {
                    updateNotification("Auto-print disabled - Service ready")
                    delay(3000)
                    updateNotification("Background printing service ready")
                    return@launch
                }

                // Check printer connection
                updateNotification("Checking printer connection...")
                // first() takes the first state the flow emits, so this checks the connection at
                // this moment rather than waiting for the printer to connect.
                val printerState = unifiedPrinterManager.connectionState.first()
                if (printerState !is PrinterConnectionState.Connected) {
                    updateNotification("Printer not connected - Service ready")
                    delay(3000)
                    updateNotification("Background printing service ready")
                    return@launch
                }

                // Fetch order details
                updateNotification("Fetching order details...")
                // Skips Loading emissions and takes the first Success or Error; if neither ever
                // arrives, this suspends until the job is cancelled.
                val orderResult = getOrderByIdUseCase(orderId).first { it !is Resource.Loading }
                LogUtil.d("PrintingForegroundService", "Order fetch result: ${orderResult::class.simpleName}")

                if (orderResult !is Resource.Success) {
                    LogUtil.e("PrintingForegroundService", "Failed to fetch order: ${(orderResult as? Resource.Error)?.message}")
                    updateNotification("Failed to fetch order - Service ready")
                    delay(3000)
                    updateNotification("Background printing service ready")
                    return@launch
                }
                // The Success check above smart-casts orderResult, which gives direct access to
                // data.
                val order = orderResult.data
                LogUtil.d("PrintingForegroundService", "Order fetched: ${order.id}, customer: ${order.customerName}")

                // Fetch order items
                updateNotification("Fetching order items...")
                // Uses the same first-non-Loading rule as the order fetch, and runs only after the
                // order was fetched successfully.
                val itemsResult = getOrderItemsUseCase(orderId).first { it !is Resource.Loading }
                LogUtil.d("PrintingForegroundService", "Order items fetch result: ${itemsResult::class.simpleName}")

                if (itemsResult !is Resource.Success) {
                    LogUtil.e("PrintingForegroundService", "Failed to fetch order items: ${(itemsResult as? Resource.Error)?.message}")
                    updateNotification("Failed to fetch order items - Service ready")
                    delay(3000)
                    updateNotification("Background printing service ready")
                    return@launch
                }
                val orderItems = itemsResult.data
                LogUtil.d("PrintingForegroundService", "Order items fetched: ${orderItems.size} items")

                // Print the receipt
                updateNotification("Printing receipt...")

                // ENHANCED DIAGNOSTICS: Log printer manager state
                val connectionType = unifiedPrinterManager.getConnectionType()
                LogUtil.d("PrintingForegroundService", "Printer connection type: $connectionType")

                // ENHANCED DIAGNOSTICS: Log system state before printing
                logSystemDiagnostics()

                LogUtil.d("PrintingForegroundService", "Starting printReceiptUseCase flow...")
                // The predicate rejects Loading and accepts Success or Error, so printResult is
                // the print flow's first final outcome, and it is logged as it passes.
                val printResult = printReceiptUseCase(order, orderItems).first { resource ->
                    LogUtil.d("PrintingForegroundService", "Print flow result received: ${resource::class.simpleName}")
                    when (resource) {
                        is Resource.Loading -> {
                            LogUtil.d("PrintingForegroundService", "Print flow: Loading state")
                            false
                        }
                        is Resource.Success -> {
                            LogUtil.d("PrintingForegroundService", "Print flow: Success state")
                            true
                        }
                        is Resource.Error -> {
                            LogUtil.e("PrintingForegroundService", "Print flow: Error state - ${resource.message}")
                            true
                        }
                    }
                }

                LogUtil.d("PrintingForegroundService", "Final print result: ${printResult::class.simpleName}")

                // Each outcome shows its own status for 3 seconds, then resets to the ready text.
                when (printResult) {
                    is Resource.Success -> {
                        LogUtil.i("PrintingForegroundService", "=== Receipt printed successfully for order: $orderId ===")
                        LogUtil.i("PrintingForegroundService", "SUCCESS: Physical print should have been sent to printer")
                        updateNotification("Receipt printed successfully")
                        delay(3000)
                        updateNotification("Background printing service ready")
                    }
                    is Resource.Error -> {
                        LogUtil.e("PrintingForegroundService", "=== Print failed: ${printResult.message} ===")
                        LogUtil.e("PrintingForegroundService", "ERROR: No physical print output due to error")
                        updateNotification("Print failed: ${printResult.message}")
                        delay(3000)
                        updateNotification("Background printing service ready")
                    }
                    is Resource.Loading -> {
                        LogUtil.w("PrintingForegroundService", "WARNING: Print still in loading state after first() - this should not happen")
                        updateNotification("Print timeout - Service ready")
                        delay(3000)
                        updateNotification("Background printing service ready")
                    }
                }

                LogUtil.d("PrintingForegroundService", "=== END ENHANCED PRINT DIAGNOSTICS ===")

            } catch (e: Exception) {
                // Any exception thrown in the steps above ends up here, and the notification shows
                // a generic failure before returning to ready.
                LogUtil.e("PrintingForegroundService", "=== Exception during background printing ===", e)
                updateNotification("Print failed due to error")
                delay(3000)
                updateNotification("Background printing service ready")
            }
        }
    }

    /**
     * Enhanced system diagnostics for print debugging
     */
    private fun logSystemDiagnostics() {
        // Logs notification, battery, process and wake lock state only, and changes nothing; its
        // own exceptions are caught so that printing continues.
        try {
            LogUtil.d("PrintingForegroundService", "=== System Diagnostics ===")

            // Check notification settings
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationsEnabled = notificationManager.areNotificationsEnabled()
            LogUtil.d("PrintingForegroundService", "Notifications enabled: $notificationsEnabled")

            // Check battery optimization
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            // True when the user has exempted this package from battery optimization.
            val ignoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName)
            LogUtil.d("PrintingForegroundService", "Ignoring battery optimizations: $ignoringBatteryOptimizations")

            // Check if app is in background
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The list may be null, and recent Android versions return only the caller's own
            // processes.
            val runningAppProcesses = activityManager.runningAppProcesses
            val appProcess = runningAppProcesses?.find { it.processName == packageName }
            // Example: a process running a foreground service usually reports
            // IMPORTANCE_FOREGROUND_SERVICE, 125, which is above IMPORTANCE_FOREGROUND, 100, so it
            // logs true. A missing process gives -1, which logs false.
            val importance = appProcess?.importance ?: -1
            val isInBackground = importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            LogUtil.d("PrintingForegroundService", "App in background: $isInBackground (importance: $importance)")

            // Check wake lock status
            val wakeLockHeld = wakeLock?.isHeld ?: false
            // A lock that reached its 10-minute timeout reports false here even though the field
            // is still set.
            LogUtil.d("PrintingForegroundService", "Wake lock held: $wakeLockHeld")

            LogUtil.d("PrintingForegroundService", "=== End Diagnostics ===")

        } catch (e: Exception) {
            LogUtil.e("PrintingForegroundService", "Error during system diagnostics: ${e.message}", e)
        }
    }
}
