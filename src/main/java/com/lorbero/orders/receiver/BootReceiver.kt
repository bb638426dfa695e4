/*
 * Starts the printing foreground service with a persistent-start action after a boot or
 * package-replaced broadcast. Other actions are ignored, and any failure to start the service is
 * logged rather than thrown.
 */
package com.lorbero.orders.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorbero.orders.service.PrintingForegroundService
import com.lorbero.orders.util.LogUtil

/**
 * Broadcast receiver that starts the persistent printing service
 * when the device boots or when the app is updated
 */
class BootReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Boot and both package-replaced actions share one branch; the two package actions are
            // matched as raw strings.
            Intent.ACTION_BOOT_COMPLETED,
            "android.intent.action.PACKAGE_REPLACED",
            "android.intent.action.MY_PACKAGE_REPLACED" -> {
                
                LogUtil.d("BootReceiver", "Device boot completed or app updated. Starting persistent printing service.")
                
                try {
                    // Start the persistent foreground service
                    val serviceIntent = Intent(context, PrintingForegroundService::class.java).apply {
                        action = "com.lorbero.orders.START_PERSISTENT"
                    }
                    // A service started this way must call startForeground soon after; an
                    // exception thrown here, such as a start restriction, is caught below.
                    context.startForegroundService(serviceIntent)
                    
                    LogUtil.d("BootReceiver", "Persistent printing service started successfully")
                } catch (e: Exception) {
                    LogUtil.e("BootReceiver", "Failed to start persistent printing service", e)
                }
            }
        }
    }
}
