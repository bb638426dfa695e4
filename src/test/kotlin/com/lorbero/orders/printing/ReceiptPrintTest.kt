package com.lorbero.orders.printing

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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
    private lateinit var second: Map<String, Any?>

    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val setUp = object : TestWatcher() {
        override fun starting(description: Description) {
            session = backend.signIn(context)
            printer = BluetoothPrinterStandIn()
            val table = if (description.methodName.startsWith("table")) "3" else null
            runBlocking {
                val preferences = UserPreferences(context, TokenStorage(context))
                // No pause between the customer copy and the KOT.
                preferences.setDuration(0)
                // Tables are part of the app's flow when the store asks for a table on each order; the
                // app reads that setting again with the profile.
                if (table != null) preferences.saveTableFiledRequired(true)
            }
            if (table != null) backend.backend.stores[session.storeId]!!["accepts_table_input"] = 1
            order = backend.placeOrder(session, table)
            if (description.methodName.startsWith("second")) {
                // Order #2: the same tea again.
                val tea = (order["items"] as List<*>).map { it as Map<*, *> }.single()["item_id"]
                val params = mapOf("name" to "Asha", "mobile" to "9000000001", "method" to "cash", "items" to listOf(mapOf("id" to tea, "qty" to 1)))
                @Suppress("UNCHECKED_CAST")
                second = (backend.backend.call("POST", "api/store/orders", session.token, params).body["data"] as Map<*, *>)["order"] as Map<String, Any?>
            }
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** Polls in real time, letting the main looper run in between (the print runs on the main dispatcher). */
    private fun eventually(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            compose.waitForIdle()
        }
    }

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
        compose.onNode(hasContentDescription("Print Receipt")).performClick()
        waitFor("Print Order")
        compose.onNodeWithText("Both").performClick()

        eventually { order["is_printed"] == 1 }
        assertEquals(1, order["status"])
        assertRaster(printer.printed())
    }

    // Each print chosen in order details reaches the printer and is confirmed, not only the first.
    @Test
    fun secondPrintFromOrderDetailsIsPrinted() {
        connectPrinter()
        for ((number, placed) in listOf(1 to order, 2 to second)) {
            waitFor("Overview")
            click("#$number Asha")
            waitFor("Masala Tea")
            compose.onNode(hasContentDescription("Print Receipt")).performClick()
            waitFor("Print Order")
            compose.onNodeWithText("Customer Receipt").performClick()

            eventually { placed["is_printed"] == 1 }
            assertRaster(printer.printed())
            compose.onNode(hasContentDescription("Back")).performClick()
        }
    }

    // J24: the table's receipt (all its unpaid orders) is printed as the app's ESC * raster.
    @Test
    fun tableReceiptIsPrinted() {
        connectPrinter()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Tables") and isSelectable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Tables") and isSelectable()).performClick()
        waitFor("Table 3")
        compose.onNodeWithText("Table 3").performClick()
        waitFor("Asha")
        compose.onNode(hasContentDescription("Print receipt")).performClick()
        waitFor("Print thermal receipt")
        compose.onNodeWithText("Print thermal receipt").performClick()

        // Printed once bytes have come and stopped coming.
        var last = -1
        eventually { printer.peek().let { n -> (n > 0 && n == last).also { last = n; Thread.sleep(200) } } }
        assertRaster(printer.printed())
    }
}
