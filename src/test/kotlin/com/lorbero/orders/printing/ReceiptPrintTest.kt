package com.lorbero.orders.printing

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
import com.lorbero.orders.testing.eventually
import com.lorbero.orders.testing.waitForInList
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
                if (table != null) preferences.saveTableFieldRequired(true)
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

    /** Opens order #[number] from the dashboard, prints the chosen copies from its details and waits until the store is told. */
    private fun printFromDetails(number: Int, placed: Map<String, Any?>, copies: String) {
        compose.waitForInList("Overview")
        click("#$number Asha")
        compose.waitForInList("Masala Tea")
        compose.onNode(hasContentDescription("Print Receipt")).performClick()
        compose.waitForInList("Print Order")
        compose.onNodeWithText(copies).performClick()
        // The print runs on the main dispatcher.
        compose.eventually("the print", 20_000) { placed["is_printed"] == 1 }
    }

    // An order placed in the store is printed from its details: customer receipt and KOT as the
    // app's ESC * raster; the store is told it was proceeded (KOT) and printed.
    @Test
    fun orderReceiptAndKotArePrintedAndConfirmed() {
        connectPrinter()
        printFromDetails(1, order, "Both")
        assertEquals(1, order["status"])
        assertRaster(printer.printed())
    }

    // Each print chosen in order details reaches the printer and is confirmed, not only the first.
    @Test
    fun secondPrintFromOrderDetailsIsPrinted() {
        connectPrinter()
        for ((number, placed) in listOf(1 to order, 2 to second)) {
            printFromDetails(number, placed, "Customer Receipt")
            assertRaster(printer.printed())
            compose.onNode(hasContentDescription("Back")).performClick()
        }
    }

    // The table's receipt (all its unpaid orders) is printed as the app's ESC * raster.
    @Test
    fun tableReceiptIsPrinted() {
        connectPrinter()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Tables") and isSelectable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Tables") and isSelectable()).performClick()
        compose.waitForInList("Table 3")
        compose.onNodeWithText("Table 3").performClick()
        compose.waitForInList("Asha")
        compose.onNode(hasContentDescription("Print receipt")).performClick()
        compose.waitForInList("Print thermal receipt")
        compose.onNodeWithText("Print thermal receipt").performClick()

        // Printed once bytes have come and stopped coming.
        var last = -1
        compose.eventually("the table receipt", 20_000) { printer.peek().let { n -> (n > 0 && n == last).also { last = n; Thread.sleep(200) } } }
        assertRaster(printer.printed())
    }
}
