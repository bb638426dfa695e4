/*
 * Drives MainActivity's printer settings screen under Robolectric and checks the bytes that reach
 * a paired Bluetooth printer. The rules run in order: BackendRule first, then the sign-in and
 * printer setup, then the compose rule that launches the activity. The activity therefore starts
 * with a session and a bonded printer already in place. Each test opens the screen through
 * openPrinterSettings, then clicks and waits on texts. printer.printed() drains the bytes it
 * returns, so each check sees only what was written since the last read.
 */
package com.lorbero.orders.printing

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.PreviousOrder
import com.lorbero.orders.testing.BackendRule
import com.lorbero.orders.testing.clickInList
import com.lorbero.orders.testing.waitForInList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class PrinterSettingsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    /**
     * Order 1 puts this between the backend and the activity launch, so the printer's bonded
     * device and socket stream exist before the app looks for them.
     */
    @get:Rule(order = 1) val setUp = object : ExternalResource() {
        override fun before() {
            backend.signIn(ApplicationProvider.getApplicationContext())
            printer = BluetoothPrinterStandIn()
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Assigned in setUp.before; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var printer: BluetoothPrinterStandIn

    private fun openPrinterSettings() {
        compose.waitForInList("Settings")
        // "Settings" can match more than one node; the first is clicked.
        compose.onAllNodesWithText("Settings")[0].performClick()
        compose.waitForInList("Printer")
        // The Printer entry may lie below the visible part of the list, so it is scrolled into
        // view before the click.
        compose.onNodeWithText("Printer").performScrollTo().performClick()
        compose.waitForInList("Printer Settings")
    }

    // The paired printer is listed, connected, prints the test page, is disconnected; USB can be chosen.
    @Test
    fun connectTestPrintDisconnectAndSwitchToUsb() {
        openPrinterSettings()
        compose.waitForInList(printer.name)
        compose.clickInList("Connect")
        compose.waitForInList("Connected to ${printer.name}")

        compose.clickInList("Print test page")
        compose.waitForInList("Test print completed successfully")
        // Exact equality holds only if nothing but the test page was written since the stream was
        // attached, so connecting sent no bytes of its own.
        assertEquals("Test Print\nConnection: BLUETOOTH\nPrinter is working correctly!\n\n", String(printer.printed()))

        compose.clickInList("Disconnect")
        compose.waitForInList("Not connected")

        // No USB device is attached in this test, so choosing USB should give the two messages
        // below.
        compose.clickInList("USB (not available)")
        compose.waitForInList("No USB printers found")
        compose.waitForInList("USB host is not available")
    }

    // Mistake: printing the test page with no printer connected gives the app's message and sends nothing.
    @Test
    fun testPageWithoutAConnectedPrinterIsRefused() {
        openPrinterSettings()
        compose.waitForInList(printer.name)
        compose.clickInList("Print test page")
        compose.waitForInList("Print failed: Printer not connected")
        // Zero bytes available means nothing reached the socket.
        assertEquals(0, printer.printed().size)
    }

    // The sample receipt is printed as the customer copy, also once an earlier print has cleared the
    // copies chosen.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sampleReceiptIsPrinted() {
        // These flags are reset to the state an earlier print leaves, with all three copies off,
        // and the sample receipt must still print.
        PreviousOrder.customerPrint = false
        PreviousOrder.kotPrint = false
        PreviousOrder.orderPrintEnable = false
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Sets a zero pause between printed copies, as ReceiptPrintTest does.
        runBlocking { UserPreferences(context, TokenStorage(context)).setDuration(0) }
        openPrinterSettings()
        compose.waitForInList(printer.name)
        compose.clickInList("Connect")
        compose.waitForInList("Connected to ${printer.name}")

        compose.clickInList("Print sample receipt")
        compose.waitForInList("Sample receipt printed successfully")
        // single() requires exactly one raster job. Each band takes 5 + 384 × 3 + 1 = 1158 bytes,
        // so more than 10 bands means more than 11580 bytes.
        assertTrue(rasterJobs(printer.printed()).single() > 10)
    }
}
