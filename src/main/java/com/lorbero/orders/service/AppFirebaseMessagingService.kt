/*
 * Receives Firebase Cloud Messaging pushes, turns their data payloads into system notifications on
 * a single high-importance channel, and for new orders may start SimplePrintService. onCreate
 * registers the channel before any message is handled. onMessageReceived sends non-empty data maps
 * to handleDataPayload, which picks the title and body by the "type" key and calls
 * showNotification. For "new_order" it reads the auto-print settings from UserPreferences
 * synchronously, then starts the print service in the foreground when those settings and the
 * payment method allow it. onNewToken hands refreshed tokens to FCMUseCase on an IO coroutine.
 */
package com.lorbero.orders.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorbero.orders.MainActivity
import com.lorbero.orders.R
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase
import com.lorbero.orders.util.LogUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Hilt's generated base class injects the lateinit fields inside super.onCreate(), so they are
 * ready before any message or token callback uses them.
 */
@AndroidEntryPoint
class AppFirebaseMessagingService : Hilt_AppFirebaseMessagingService() {

    @Inject
    lateinit var fcmUseCase: FCMUseCase

    @Inject
    lateinit var userPreferences: UserPreferences

    var orderId = "0"
    var paymentMethod = 1

    companion object {
        /**
         * Must match the id passed to NotificationCompat.Builder, or notifications would target a
         * channel that onCreate never created.
         */
        private const val CHANNEL_ID = "order_notifications"
        /**
         * Every notification posts with this same id, so a new one replaces the previous
         * notification instead of stacking.
         */
        private const val NOTIFICATION_ID = 1
    }

    override fun onCreate() {
        super.onCreate()
        // Create notification channel during service startup
        createNotificationChannel()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        android.util.Log.e("FirebaseMessagingService", "onMessageReceived: " + remoteMessage)

        // Only the notification block's title is logged; what the user sees comes entirely from
        // the data map.
        remoteMessage.notification?.let {
            LogUtil.d(
                "FirebaseMessagingService",
                "Data payload received: ${it.title}"
            )
        }

        // A message that carries only a notification block produces nothing from this service.
        if (remoteMessage.data.isNotEmpty()) {
            handleDataPayload(remoteMessage.data)
        } else {
            LogUtil.d("FirebaseMessagingService", "No data payload in FCM message")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The upload is fire-and-forget: onNewToken returns before the network call completes.
        sendTokenToServer(token)
    }

    private fun createNotificationChannel() {
        val name = "Order Notifications"
        val importance = NotificationManager.IMPORTANCE_HIGH
        // IMPORTANCE_HIGH allows heads-up display; re-creating an existing channel id on each
        // service start does not reset an importance the user has changed.
        val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
            description = "Notifications for order updates"
            enableVibration(true)
            enableLights(true)
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun showNotification(title: String, body: String) {
        try {
            val intent = Intent(this, MainActivity::class.java).also {
                // Tapping the notification clears any existing task and starts MainActivity fresh.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one
            // PendingIntent, and FLAG_IMMUTABLE satisfies the mutability flag that Android 12+
            // requires.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setVibrate(longArrayOf(0, 500, 1000))
                .build()

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            LogUtil.e("FirebaseMessagingService", "Failed to show notification", e)
        }
    }

    private fun handleDataPayload(data: Map<String, String>) {
        try {
            val type = data["type"]
            val orderId = data["order_id"]
            val orderNumber = data["order_number"]
            // A missing or non-numeric value becomes null, for example "cash" gives null, and null
            // later blocks printing.
            val paymentMethod = data["payment_method"]?.toIntOrNull()
            val is_printed = data["is_printed"]?.toIntOrNull()
            val message = data["message"]

            when (type) {
                "new_order" -> {
                    LogUtil.d("FirebaseMessagingService", "=== Processing NEW ORDER notification ===")
                    showNotification(
                        "New Order Received",
                        message ?: ("You have received a new order" + (orderNumber?.let { " #$it" } ?: ""))
                    )

                    try {
                        LogUtil.d("FirebaseMessagingService", "=== Starting Auto-Print Process ===")
                        val orderIdInt = orderId?.toIntOrNull()
                        if (orderIdInt != null) {
                            var autoPrintEnable: Boolean = false;
                            var autoPrintCashEnable: Boolean = false
                            var autoPrintCashKOTEnable: Boolean = false
                            var autoPrintUPIEnable: Boolean = false;
                            // Blocks the messaging callback thread until all the preferences have
                            // been read, so the flags hold real values before shouldPrint is
                            // computed.
                            runBlocking {
                                autoPrintEnable = userPreferences.getAutoPrintReceipts()
                                autoPrintCashEnable = userPreferences.getAutoPrintCashReceipts()
                                autoPrintCashKOTEnable = userPreferences.getAutoPrintCashReceipts()
                                autoPrintUPIEnable = userPreferences.getAutoPrintUPIReceipts()
                                android.util.Log.e(
                                    "SimplePrinterManager",
                                    "autoPrintCashKOTEnable: " + autoPrintCashKOTEnable
                                )
                            }


                            // Print when either:
                            // 1. Cash receipt printing is enabled AND payment is cash (1)
                            // 2. UPI receipt printing is enabled AND payment is UPI (2)
                            val shouldPrint =
                                (autoPrintCashEnable && (paymentMethod != null && paymentMethod == 1)) ||
                                        (autoPrintUPIEnable && (paymentMethod != null && paymentMethod == 2))


                            // Printing needs the master flag on, is_printed exactly 0 (a missing
                            // value skips printing) and shouldPrint; for example UPI enabled,
                            // payment_method 2 and is_printed 0 start printing, even when cash
                            // printing is off.
                            if (autoPrintEnable && (is_printed != null && is_printed == 0) && shouldPrint) {
                                val intent = Intent(this, SimplePrintService::class.java).apply {
                                    action = "com.lorbero.orders.SIMPLE_PRINT_ORDER"
                                    putExtra("order_id", orderIdInt)
                                }
                                // The platform expects SimplePrintService to call startForeground
                                // shortly after it starts, or it stops the service with an error.
                                startForegroundService(intent)
                            }


                        } else {
                            // The notification has already been shown; only printing is skipped
                            // for a non-numeric order id.
                            LogUtil.e("FirebaseMessagingService", "Failed to convert orderId '$orderId' to integer")
                        }
                    } catch (e: Exception) {
                        // This inner catch keeps print-start failures from reaching the outer
                        // handler; the notification is already posted.
                        LogUtil.e("FirebaseMessagingService", "Exception starting print service for order $orderId", e)
                    }
                }
                "payment_received" -> {
                    LogUtil.d("FirebaseMessagingService", "Processing payment_received notification")
                    // A message supplied in the payload always takes precedence over the default
                    // text.
                    showNotification(
                        "Payment Received",
                        message ?: "Payment received for order #$orderId"
                    )
                }
                "order_update" -> {
                    LogUtil.d("FirebaseMessagingService", "Processing order_update notification")
                    showNotification("Order Update", message ?: "Order #$orderId has been updated")
                }
                else -> {

                    // Also reached when the "type" key is missing, because type is then null.
                    LogUtil.d(
                        "FirebaseMessagingService",
                        "Processing unknown notification type: $type"
                    )
                    showNotification(
                        "Notification",
                        message ?: "You have a new notification"
                    )
                }
            }
        } catch (e: Exception) {
            // Any other failure is logged and the message is dropped; nothing is retried.
            LogUtil.e("FirebaseMessagingService", "Exception handling data payload", e)
        }
    }

    private fun sendTokenToServer(token: String) {
        LogUtil.d(
            "FirebaseMessagingService",
            "Sending new FCM token to server: ${token.take(20)}..."
        )
        // A new scope is created on each call and is not tied to the service, so the upload can
        // outlive the service instance.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = fcmUseCase.updateFCMToken(token)
                when (result) {
                    is Resource.Success -> {
                        LogUtil.d(
                            "FirebaseMessagingService",
                            "FCM token sent to server successfully"
                        )
                    }

                    is Resource.Error -> {
                        LogUtil.e(
                            "FirebaseMessagingService",
                            "Failed to send FCM token to server: ${result.message}"
                        )
                    }

                    is Resource.Loading -> {
                        /* Not applicable here */
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged; the shown code never retries sending the token.
                LogUtil.e(
                    "FirebaseMessagingService",
                    "Exception sending FCM token to server: ${e.message}",
                    e
                )
            }
        }
    }



}
