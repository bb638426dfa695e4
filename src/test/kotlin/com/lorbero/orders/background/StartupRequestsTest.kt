/*
 * Robolectric tests of what MainActivity starts when it opens: the permission requests and the
 * battery-optimisation exemption. The rules run in their order numbers: the backend first, then a
 * watcher that, for one test only, grants both permissions and the exemption, then the compose
 * rule that launches the activity. Because of that order, the grants are in place before the
 * activity makes its checks. The tests read the intents the activity started from its shadow, and
 * answer a permission request with a built result to make the activity move on to the next one.
 */
package com.lorbero.orders.background

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.testing.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupRequestsTest {
    /**
     * Read once when the test instance is built; the watcher and the assertions both use this same
     * Application.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule(order = 0) val backend = BackendRule()
    /**
     * TestWatcher.starting runs before the compose rule at order 2 launches the activity, so the
     * grants made here are what the activity sees on its first checks. The setup is chosen by the
     * test method's name, so renaming that test drops it.
     */
    @get:Rule(order = 1) val setUp = object : TestWatcher() {
        override fun starting(description: Description) {
            if (description.methodName == "nothingIsAskedWhenAlreadyAllowed") {
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
                shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
            }
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Returns the permission names the request intent carries; the !! makes a request without that
     * extra fail the test right here.
     */
    private fun asked(request: Intent) = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList()

    /**
     * nextStartedActivity removes the first queued intent and gives null once the queue is empty,
     * which ends the sequence. Each call therefore drains the queue and returns only the
     * activities started since the previous call.
     */
    private fun startedActivities() = generateSequence { shadowOf(compose.activity).nextStartedActivity }.toList()

    // At start the app asks for the notification and location permissions and for the
    // battery-optimisation exemption of its own package.
    @Test
    fun startAsksForPermissionsAndBatteryExemption() {
        val started = startedActivities()
        // single fails on zero or on more than one match, so a repeated exemption request also
        // fails the test.
        val battery = started.single { it.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS }
        assertEquals("package:${app.packageName}", battery.dataString)
        val notification = started.single { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        // Only POST_NOTIFICATIONS is in this first request, which shows location is not bundled
        // into the same request.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked(notification))

        // One request at a time: location is asked once the user has answered the first.
        shadowOf(compose.activity).receiveResult(notification, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
        // The queue was drained at the first startedActivities call, so single() here sees only
        // what the activity started after it received the result.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked(startedActivities().single()))
    }

    // The checks before each request: with both permissions granted and the exemption held, nothing is asked.
    @Test
    fun nothingIsAskedWhenAlreadyAllowed() {
        // Comparing with an empty list, rather than asserting emptiness, prints any unexpected
        // intents when the test fails.
        assertEquals(emptyList<Intent>(), startedActivities())
    }
}
