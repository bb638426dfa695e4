/*
 * Checks the USB printer path from plug-in to printed bytes. UsbPrinterStandIn is attached without
 * permission before the activity starts. The activity is then launched with the
 * USB_DEVICE_ATTACHED intent that carries the device. answerPermission plays the system's reply by
 * sending the permission PendingIntent the app itself created, so it must run after the activity
 * has made that request. The tests then read the device list from unifiedPrinterManager's USB
 * manager, use the settings screen, and read what the app sent through its open connection.
 */
package com.lorbero.orders.printing

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.lorbero.orders.MainActivity
import com.lorbero.orders.testing.BackendRule
import com.lorbero.orders.testing.clickInList
import com.lorbero.orders.testing.waitForInList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPendingIntent
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class UsbPrinterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Built at construction because the compose rule's intent below needs printer.device, and
     * Kotlin initialises properties in declaration order. Attaching happens later, in setUp.
     */
    private val printer = UsbPrinterStandIn()

    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val setUp = object : ExternalResource() {
        override fun before() {
            backend.signIn(context)
            // Permission is left ungranted so that the app has to ask for it, which
            // answerPermission then answers.
            printer.attach(granted = false)
        }
    }

    // The app is started by the printer being plugged in (the manifest's USB_DEVICE_ATTACHED filter).
    @get:Rule(order = 2) val compose = AndroidComposeTestRule(
        ActivityScenarioRule<MainActivity>(
            Intent(context, MainActivity::class.java)
                .setAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, printer.device)
        )
    ) { rule -> var activity: MainActivity? = null; rule.scenario.onActivity { activity = it }; activity!! }

    /** Answers as the USB service does: through the app's own request, filling in the device and the answer. */
    private fun answerPermission(granted: Boolean) {
        // Records the same answer in the manager's shadow that the reply will carry, so both
        // agree.
        shadowOf(context.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(printer.device, granted)
        // single() fails unless the app created exactly one PendingIntent with this action.
        val request = ReflectionHelpers.getStaticField<List<PendingIntent>>(ShadowPendingIntent::class.java, "createdIntents")
            .single { shadowOf(it).savedIntent.action == "com.lorbero.orders.USB_PERMISSION" }
        // The extras fill in the app's saved intent, as the system's reply would.
        request.send(context, 0, Intent()
            .putExtra(UsbManager.EXTRA_DEVICE, printer.device)
            .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted))
        // Runs the delivered reply on the main looper before returning, so later checks see its
        // effect.
        ShadowLooper.idleMainLooper()
    }

    /**
     * first() takes the flow's current list.
     */
    private fun usbDevices() = runBlocking { compose.activity.unifiedPrinterManager.getUSBManager().availableDevices.first() }

    private fun openUsbPrinters() {
        compose.waitForInList("Settings")
        compose.onAllNodesWithText("Settings")[0].performClick()
        compose.waitForInList("Printer")
        compose.onNodeWithText("Printer").performScrollTo().performClick()
        compose.waitForInList("Printer Settings")
        // Switches the screen to USB printers.
        compose.clickInList("USB")
    }

    // Plugged in, allowed, listed by MainActivity; connected in the settings and printed to over USB.
    @Test
    fun attachedPrinterIsAllowedConnectedAndPrintedTo() {
        answerPermission(granted = true)
        compose.waitUntil(10_000) { usbDevices().map { it.address } == listOf(printer.deviceName) }

        openUsbPrinters()
        compose.waitForInList(printer.productName)
        compose.clickInList("Connect")
        compose.waitForInList("Connected to ${printer.productName}")
        compose.clickInList("Print test page")
        compose.waitForInList("Test print completed successfully")

        // Robolectric records outgoing bulk data on the connection's shadow, so the app's private
        // open connection is read by reflection.
        val connection = ReflectionHelpers.getField<UsbDeviceConnection>(compose.activity.unifiedPrinterManager.getUSBManager(), "connection")
        assertEquals("Test Print\nConnection: USB\nPrinter is working correctly!\n\n", String(printer.printed(connection)))
    }

    // Mistake: the user refuses the USB permission; the printer is not offered and the app says permission is needed.
    @Test
    fun refusedPermissionLeavesThePrinterOut() {
        answerPermission(granted = false)
        openUsbPrinters()
        compose.waitForInList("No USB printers found")
        compose.waitForInList("USB permission needed: attach the printer and allow access")
        // After a refusal the manager offers no device at all.
        assertTrue(usbDevices().isEmpty())
    }
}
