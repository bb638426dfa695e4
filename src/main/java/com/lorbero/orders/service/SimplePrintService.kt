/*
 * startPrintService sends an intent carrying the order id. onStartCommand puts the service in the
 * foreground, checks the action and id, and launches printOrder on the IO dispatcher. A count of
 * running prints, changed only on the main thread, lets the service stop itself when the last
 * print finishes, so orders started close together share one instance. onDestroy cancels the scope
 * along with any print coroutine still running.
 */
package com.lorbero.orders.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.lorbero.orders.R
import com.lorbero.orders.util.LogUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Foreground service that prints one order unattended (after a new-order push or from the
 * background print test) through SimplePrinterManager.printOrder, then stops itself.
 */
@AndroidEntryPoint
class SimplePrintService : Hilt_SimplePrintService() {

    @Inject
    lateinit var simplePrinterManager: SimplePrinterManager

    /**
     * SupervisorJob keeps a failing print from cancelling the others in the scope. The scope lives
     * until onDestroy cancels it.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Prints still in progress; read and written on the main thread only.
    private var activePrints = 0

    companion object {
        /**
         * The action and extra name must match what onStartCommand checks; otherwise the request
         * is logged and dropped.
         */
        const val ACTION_SIMPLE_PRINT_ORDER = "com.lorbero.orders.SIMPLE_PRINT_ORDER"
        const val EXTRA_ORDER_ID = "order_id"
        private const val CHANNEL_ID = "simple_print_channel"
        private const val NOTIFICATION_ID = 3

        /**
         * startForegroundService requires the service to call startForeground soon afterwards,
         * which onStartCommand does first. An id of -1 is treated as missing, so passing -1 prints
         * nothing.
         */
        fun startPrintService(context: Context, orderId: Int) {
            val intent = Intent(context, SimplePrintService::class.java).apply {
                action = ACTION_SIMPLE_PRINT_ORDER
                putExtra(EXTRA_ORDER_ID, orderId)
            }
            context.startForegroundService(intent)
        }
    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Creating a channel whose id already exists does not add a second one, so doing it on
        // every start is fine.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Order Printing", NotificationManager.IMPORTANCE_LOW)
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Order Printing Service")
            .setContentText("Printing order...")
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .build()
        // Must come soon after startForegroundService, before any printing work.
        startForeground(NOTIFICATION_ID, notification)

        // A null intent or a missing extra both give -1. For example, an intent with the right
        // action but no order_id yields -1, which is logged and the start is dropped.
        val orderId = intent?.getIntExtra(EXTRA_ORDER_ID, -1) ?: -1
        if (intent?.action != ACTION_SIMPLE_PRINT_ORDER || orderId == -1) {
            LogUtil.e("SimplePrintService", "No order to print: action=${intent?.action}, orderId=$orderId")
            // stopSelf(startId) has an effect only when startId is the most recent start request.
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // The count is raised on the main thread before launch and lowered on Main when the print
        // finishes. Example: orders 10 and 11 take it to 2; when 10 finishes it drops to 1 and the
        // service keeps running, and when 11 finishes it reaches 0 and stopSelf runs.
        activePrints++
        serviceScope.launch {
            val printed = simplePrinterManager.printOrder(orderId)
            LogUtil.d("SimplePrintService", "Order $orderId printed: $printed")
            // Switching to Main means activePrints is only ever read and written on one thread.
            withContext(Dispatchers.Main) {
                activePrints--
                if (activePrints == 0) stopSelf()
            }
        }
        // START_NOT_STICKY means that if the system kills the service, it is not restarted and
        // unprinted orders are not re-delivered.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancelling the scope cancels any print coroutines still running, so their decrement and
        // stopSelf no longer run.
        serviceScope.cancel()
        super.onDestroy()
    }
}
