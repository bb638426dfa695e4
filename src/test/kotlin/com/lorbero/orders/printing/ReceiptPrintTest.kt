package com.lorbero.orders.printing

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.PrinterConnectionType
import com.lorbero.orders.data.printer.PrinterDevice
import com.lorbero.orders.data.printer.PrinterDeviceInfo
import com.lorbero.orders.testing.BackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptPrintTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var session: BackendRule.Session
    private lateinit var printer: BluetoothPrinterStandIn
    private lateinit var order: Map<String, Any?>

    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val setUp = object : TestWatcher() {
        override fun starting(description: Description) {
            session = backend.signIn(context)
            printer = BluetoothPrinterStandIn()
            val table = if (description.methodName.startsWith("table")) "3" else null
            // Tables are part of the app's flow when the store asks for a table on each order.
            if (table != null) runBlocking { UserPreferences(context, TokenStorage(context)).saveTableFiledRequired(true) }
            order = backend.placeOrder(session, table)
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    @org.junit.Before fun logsTMP() { org.robolectric.shadows.ShadowLog.stream = System.out }

    private fun waitFor(text: String) = try {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println("DUMPTMP " + compose.onAllNodes(androidx.compose.ui.test.isRoot()).printToString(Int.MAX_VALUE)); throw e }

    private fun click(text: String) = compose.waitUntil(10_000) {
        runCatching {
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
            compose.onNodeWithText(text).performClick()
        }.isSuccess
    }

    /** The printer chosen in the printer settings, as PrinterSettingsViewModel connects it. */
    private fun connectPrinter() = runBlocking {
        compose.activity.unifiedPrinterManager.connectToDevice(
            PrinterDeviceInfo(PrinterDevice(printer.name, printer.address, isPaired = true), PrinterConnectionType.BLUETOOTH)
        )
    }

    private fun assertRaster(bytes: ByteArray) {
        val bands = rasterJobs(bytes).single()
        assertTrue(bands > 10)
        assertTrue(bytes.count { it != 0.toByte() } > 6 * bands)
    }

    // J23: an order placed in the store is printed from its details: customer receipt and KOT as the
    // app's ESC * raster; the store is told it was proceeded (KOT) and printed.
    @Test
    fun orderReceiptAndKotArePrintedAndConfirmed() {
        connectPrinter()
        waitFor("Overview")
        click("#1 Asha")
        waitFor("Masala Tea")
        click("Print")
        waitFor("Print Order")
        compose.onNodeWithText("Both").performClick()

        compose.waitUntil(20_000) { order["is_printed"] == 1 }
        assertEquals(1, order["status"])
        assertRaster(printer.printed())
    }

    // J24: the table's receipt (all its unpaid orders) is printed as the app's ESC * raster.
    @Test
    fun tableReceiptIsPrinted() {
        connectPrinter()
        waitFor("Tables")
        compose.onAllNodesWithText("Tables")[0].performClick()
        waitFor("Table 3")
        compose.onNodeWithText("Table 3").performClick()
        waitFor("Asha")
        compose.onNode(hasContentDescription("Print receipt")).performClick()

        // Printed once bytes have come and stopped coming.
        var last = -1
        compose.waitUntil(20_000) { printer.peek().let { n -> (n > 0 && n == last).also { last = n; Thread.sleep(200) } } }
        assertRaster(printer.printed())
    }
}
