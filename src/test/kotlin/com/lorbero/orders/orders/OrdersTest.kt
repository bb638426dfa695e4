package com.lorbero.orders.orders

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.testing.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The orders screens against a signed-in store holding two orders: #1 Asha (2 Tea, 1 Samosa) and #2 Ravi (1 Tea). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrdersTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val seed = object : ExternalResource() {
        override fun before() {
            val token = backend.signIn(ApplicationProvider.getApplicationContext()).token
            val category = backend.backend.call("POST", "api/store/categories", token, mapOf("name" to "Snacks")).body["data"] as Map<*, *>
            fun item(name: String, price: String) = ((backend.backend.call("POST", "api/store/items", token,
                mapOf("name" to name, "category_id" to category["id"], "price" to price)).body["data"] as Map<*, *>)["item"] as Map<*, *>)["id"]
            val tea = item("Tea", "20")
            val samosa = item("Samosa", "15")
            fun order(name: String, lines: List<Pair<Any?, Int>>) = backend.backend.call("POST", "api/store/orders", token, mapOf(
                "name" to name, "mobile" to "9000000000", "method" to "cash",
                "items" to lines.map { (id, qty) -> mapOf("id" to id, "qty" to qty) }))
            order("Asha", listOf(tea to 2, samosa to 1))
            order("Ravi", listOf(tea to 1))
            addOrder = { name -> order(name, listOf(tea to 1)) }
            backend.backend.call("POST", "api/store/tables", token, mapOf("table_number" to "T1"))
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    private lateinit var addOrder: (String) -> Unit
    private val orders get() = backend.backend.orders

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Scrolls the screen's list until a node with this text is shown (it may still be loading). */
    private fun scrollTo(text: String) =
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess }

    /** Clicks the node with this text once it is shown, scrolling to it (the order may be reloading). */
    private fun click(text: String) =
        compose.waitUntil(10_000) {
            runCatching {
                compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
                compose.onNodeWithText(text).performClick()
            }.isSuccess
        }

    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())

    // The day's figures and the recent orders, newest first; a tap opens the order.
    @Test
    fun dashboardShowsTheFiguresAndRecentOrders() {
        waitFor("Revenue ₹75.00")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("#2 Ravi"))
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("#1 Asha"))
        compose.onNodeWithText("#1 Asha").performClick()
        waitFor("Order #1")
    }

    // The list, its payment tabs, search and filters; marking an order paid reaches the store and offers a print.
    @Test
    fun ordersListFiltersAndMarksPaid() {
        waitFor("Overview")
        tab("Orders").performClick()
        waitFor("#2")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("#1"))

        compose.onNode(hasSetTextAction()).performTextInput("Ravi")
        waitGone("#1")
        compose.onAllNodesWithText("Mark as paid")[0].performClick()
        compose.waitUntil(10_000) { orders[1]["payment_status"] == "paid" }
        waitFor("Print Order")
        compose.onNodeWithText("Skip").performClick()

        compose.onNode(hasText("Paid") and isSelectable()).performClick()
        waitFor("#2")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasText("Unpaid") and isSelectable()).performClick()
        waitGone("#2")

        // A filter goes to the store: nothing is printed yet, so no order is left; clearing it brings #1 back.
        compose.onNode(hasContentDescription("Filter")).performClick()
        compose.onNode(hasText("Printed") and isSelectable()).performClick()
        compose.onNodeWithText("Apply").performClick()
        waitFor("No orders found")
        compose.onAllNodesWithText("Clear filters")[0].performClick()
        waitFor("#1")

        // Mistake: the store no longer has #1, so marking it paid fails and says so; no print is offered.
        orders.removeAt(0)
        compose.onAllNodesWithText("Mark as paid")[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Failed to mark order as paid", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("Print Order").fetchSemanticsNodes().isEmpty())
    }

    // Pull to refresh brings a new order; scrolling to the end of a full page loads the next one.
    @Test
    fun ordersListRefreshesAndPages() {
        waitFor("Overview")
        tab("Orders").performClick()
        waitFor("#2")
        (3..22).forEach { addOrder("Guest $it") }
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitFor("#22")
        val list = compose.onNode(hasScrollAction())
        list.performScrollToIndex(19)
        compose.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText("#1")) }.isSuccess }
    }

    // In an order: delivery status, table, delete a line, mark paid and printed, then print.
    @Test
    fun orderDetailsChangeTheOrder() {
        click("#1 Asha")
        waitFor("Samosa")

        compose.onNode(hasText("Processed") and isSelectable()).performClick()
        compose.waitUntil(10_000) { orders[0]["status"] == 1 }
        // The order is loaded again after the change; its chip shows the new status then.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Processed") and isSelected()).fetchSemanticsNodes().isNotEmpty() }

        click("Change table")
        compose.onNodeWithText("T1").performClick()
        compose.onNodeWithText("Update table").performClick()
        compose.waitUntil(10_000) { orders[0]["table_number"] == "T1" }
        scrollTo("Table No: T1")

        click("Samosa")
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(10_000) { (orders[0]["items"] as List<*>).size == 1 }
        waitGone("Samosa")

        click("Mark as paid")
        compose.waitUntil(10_000) { orders[0]["payment_status"] == "paid" }
        click("Mark as printed")
        compose.waitUntil(10_000) { orders[0]["is_printed"] == 1 }
        assertEquals("40.00", orders[0]["total"])

        click("Print")
        waitFor("Print Order")
        compose.onNodeWithText("Customer Receipt").performClick()
        waitGone("Print Order")
    }

    // The store's link from Settings as a QR code.
    @Test
    fun showsTheStoreQrCode() {
        waitFor("Overview")
        tab("Settings").performClick()
        val url = backend.backend.stores.values.single()["url"] as String
        waitFor(url) // the row's link is this store's once the dashboard's profile call is back
        compose.onNodeWithText("QR code").performScrollTo().performClick()
        waitFor("Store QR Code")
        compose.onNodeWithTag("qr_code_image").assertExists()
        compose.onNodeWithText(url).assertExists()
    }
}
