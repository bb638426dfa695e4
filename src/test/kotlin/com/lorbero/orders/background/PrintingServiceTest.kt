/*
 * Checks that launching MainActivity starts the persistent printing service, that the service runs
 * in the foreground with its notification and wake lock, and that a boot broadcast starts it
 * again. Started-service intents are read from Robolectric's queue, and reading the queue empties
 * it.
 */
package com.lorbero.orders.background

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.receiver.BootReceiver
import com.lorbero.orders.service.PrintingForegroundService
import com.lorbero.orders.testing.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class PrintingServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Drains Robolectric's queue of started-service intents until it returns null, so each call
     * sees only the starts made since the previous call.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.toList()

    private fun persistentStarts() = startedServices().filter {
        it.component?.className == PrintingForegroundService::class.java.name && it.action == PrintingForegroundService.ACTION_START_PERSISTENT
    }

    // MainActivity starts the printing service; it goes to the foreground with its notification and a wake lock.
    // After boot the receiver starts it again.
    @Test
    fun mainActivityAndBootStartThePersistentService() {
        compose.waitForIdle()
        // Exactly one persistent start must come from the activity launch.
        val start = persistentStarts().single()

        // Builds the service from that same intent and delivers it with flags 0 and start id 1.
        val controller = Robolectric.buildService(PrintingForegroundService::class.java, start).create().startCommand(0, 1)
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("Background printing service ready", notification.extras.getString("android.text"))
        // The foreground notification must use id 2.
        assertEquals(2, shadowOf(controller.get()).lastForegroundNotificationId)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        controller.destroy()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
        // The activity's start was drained at 641, so this single match is the one the boot
        // broadcast caused.
        assertEquals(1, persistentStarts().size)
    }

    // Mistake: a broadcast the receiver does not handle starts nothing.
    @Test
    fun otherBroadcastsStartNothing() {
        compose.waitForIdle()
        // Drains the starts from the activity launch so that the check below sees only what the
        // receiver does.
        startedServices()
        BootReceiver().onReceive(app, Intent(Intent.ACTION_TIMEZONE_CHANGED))
        assertTrue(startedServices().isEmpty())
    }
}
