package com.lorbero.orders.printing

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.PreviousOrder
import com.lorbero.orders.testing.BackendRule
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
    @get:Rule(order = 1) val setUp = object : ExternalResource() {
        override fun before() {
            backend.signIn(ApplicationProvider.getApplicationContext())
            printer = BluetoothPrinterStandIn()
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    private lateinit var printer: BluetoothPrinterStandIn

    // The printer settings are a lazy list: rows below the screen exist once scrolled to.
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        waitFor(text)
        compose.onNodeWithText(text).performScrollTo().performClick()
    }

    private fun openPrinterSettings() {
        waitFor("Settings")
        compose.onAllNodesWithText("Settings")[0].performClick()
        waitFor("Printer")
        compose.onNodeWithText("Printer").performScrollTo().performClick()
        waitFor("Printer Settings")
    }

    // J21: the paired printer is listed, connected, prints the test page, is disconnected; USB can be chosen.
    @Test
    fun connectTestPrintDisconnectAndSwitchToUsb() {
        openPrinterSettings()
        waitFor(printer.name)
        click("Connect")
        waitFor("Connected to ${printer.name}")

        click("Print test page")
        waitFor("Test print completed successfully")
        assertEquals("Test Print\nConnection: BLUETOOTH\nPrinter is working correctly!\n\n", String(printer.printed()))

        click("Disconnect")
        waitFor("Not connected")

        click("USB (not available)")
        waitFor("No USB printers found")
        waitFor("USB host is not available")
    }

    // Mistake: printing the test page with no printer connected gives the app's message and sends nothing.
    @Test
    fun testPageWithoutAConnectedPrinterIsRefused() {
        openPrinterSettings()
        waitFor(printer.name)
        click("Print test page")
        waitFor("Print failed: Printer not connected")
        assertEquals(0, printer.printed().size)
    }

    // The sample receipt is printed as the customer copy, also once an earlier print has cleared the
    // copies chosen.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sampleReceiptIsPrinted() {
        PreviousOrder.customerPrint = false
        PreviousOrder.kotPrint = false
        PreviousOrder.orderPrintEnable = false
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        runBlocking { UserPreferences(context, TokenStorage(context)).setDuration(0) }
        openPrinterSettings()
        waitFor(printer.name)
        click("Connect")
        waitFor("Connected to ${printer.name}")

        click("Print sample receipt")
        waitFor("Sample receipt printed successfully")
        assertTrue(rasterJobs(printer.printed()).single() > 10)
    }
}
