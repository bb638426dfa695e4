package com.lorbero.orders.background

import android.Manifest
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
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val setUp = object : TestWatcher() {
        override fun starting(description: Description) {
            if (description.methodName == "nothingIsAskedWhenAlreadyAllowed") {
                shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
                shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
            }
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    private fun startedActivities() = generateSequence { shadowOf(compose.activity).nextStartedActivity }.toList()

    // J29: at start the app asks for the notification and location permissions and for the
    // battery-optimisation exemption of its own package.
    @Test
    fun startAsksForPermissionsAndBatteryExemption() {
        val started = startedActivities()
        val battery = started.single { it.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS }
        assertEquals("package:${app.packageName}", battery.dataString)
        val asked = started.filter { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
            .flatMap { it.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList() }
        assertEquals(setOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION), asked.toSet())
    }

    // The checks before each request: with both permissions granted and the exemption held, nothing is asked.
    @Test
    fun nothingIsAskedWhenAlreadyAllowed() {
        assertEquals(emptyList<Intent>(), startedActivities())
    }
}
