/*
 * Checks and requests the app's exemption from Android battery optimization using PowerManager and
 * Settings intents. Every request path first asks isIgnoringBatteryOptimizations and does nothing
 * but log when the app is already exempt. One overload fires the system request dialog with
 * startActivity and falls back to the general settings list on failure. The other overload goes
 * through a launcher from createBatteryOptimizationLauncher, which re-checks the status when the
 * user returns and reports it to a callback.
 */
package com.lorbero.orders.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

class BatteryOptimizationHelper {
    companion object {
        private const val TAG = "BatteryOptimizationHelper"

        /**
         * Check if the app is ignoring battery optimizations
         */
        fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            // The cast assumes POWER_SERVICE yields a PowerManager; a failed cast throws
            // ClassCastException to the caller.
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }

        /**
         * Launch battery optimization settings to request ignore
         */
        fun requestBatteryOptimizationExemption(context: Context) {
            try {
                if (!isIgnoringBatteryOptimizations(context)) {
                    LogUtil.d(TAG, "Requesting battery optimization exemption")
                    // The package: URI points the request at this app, so the system asks about
                    // this one package.
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                        data = Uri.parse("package:${context.packageName}")
                    }
                    // Any exception here, such as no activity handling the request action, lands
                    // in the catch, which then tries the general settings list.
                    context.startActivity(intent)
                } else {
                    LogUtil.d(TAG, "App is already exempted from battery optimization")
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Failed to request battery optimization exemption", e)
                // Fallback to general battery settings
                try {
                    // This screen is not tied to this package, so the user must find the app in
                    // the list.
                    context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                } catch (e2: Exception) {
                    LogUtil.e(
                        TAG,
                        "Failed to open battery optimization settings",
                        e2
                    )
                }
            }
        }

        /**
         * Create activity result launcher for battery optimization request
         */
        fun createBatteryOptimizationLauncher(
            activity: ComponentActivity,
            onResult: (Boolean) -> Unit
        ): ActivityResultLauncher<Intent> {
            // registerForActivityResult must be called before the activity reaches STARTED, so
            // create the launcher during activity setup.
            return activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                // The returned result code is ignored, and the exemption state is re-read from
                // PowerManager, so onResult reflects the real setting.
                val isIgnoring = isIgnoringBatteryOptimizations(activity)
                LogUtil.d(TAG, "Battery optimization exemption result: $isIgnoring")
                onResult(isIgnoring)
            }
        }

        /**
         * Request battery optimization exemption with result callback
         */
        fun requestBatteryOptimizationExemption(
            context: Context,
            launcher: ActivityResultLauncher<Intent>
        ) {
            try {
                if (!isIgnoringBatteryOptimizations(context)) {
                    LogUtil.d(TAG, "Requesting battery optimization exemption via launcher")
                    val intent =
                        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                            data = Uri.parse("package:${context.packageName}")
                        }
                    // The outcome arrives later in the launcher's callback; unlike the other
                    // overload, a failure here is only logged with no fallback screen.
                    launcher.launch(intent)
                } else {
                    LogUtil.d(TAG, "App is already exempted from battery optimization")
                }
            } catch (e: Exception) {
                LogUtil.e(
                    TAG,
                    "Failed to request battery optimization exemption via launcher",
                    e
                )
            }
        }

        /**
         * Check if we should show battery optimization dialog
         */
        fun shouldShowBatteryOptimizationDialog(context: Context): Boolean {
            // True means the app is not yet exempt.
            return !isIgnoringBatteryOptimizations(context)
        }
    }
}
