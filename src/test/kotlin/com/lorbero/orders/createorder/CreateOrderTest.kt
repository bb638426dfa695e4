/*
 * UI tests of placing orders from the create-order screen under Robolectric. The setup rule signs
 * in and seeds a Snacks category with Tea at 20 and a customizable Burger whose Cheese tag costs
 * 30, all before MainActivity launches. fillCart builds the same cart each time, one Burger with
 * Cheese (130) and one Tea (20), for a subtotal of 150. fillCartWithCoupon then applies WELCOME10
 * on top of that. The tests check the orders the backend stores, the coupon's error message, and
 * the receipt data that the print path writes to the log.
 */
package com.lorbero.orders.createorder

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.testing.BackendRule
import com.lorbero.orders.testing.eventually
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CreateOrderTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val signIn = object : ExternalResource() {
        override fun before() {
            val token = backend.signIn(ApplicationProvider.getApplicationContext()).token
            // The create-category reply holds the new category under "data"; its id ties both
            // items to it.
            val category = backend.backend.call("POST", "api/store/categories", token, mapOf("name" to "Snacks")).body["data"] as Map<*, *>
            backend.backend.call("POST", "api/store/items", token, mapOf("name" to "Tea", "category_id" to category["id"], "price" to "20"))
            // Burger is customizable with one tag, so choosing it opens a step where Cheese is
            // picked before "Add to Cart".
            backend.backend.call("POST", "api/store/items", token, mapOf("name" to "Burger", "category_id" to category["id"],
                "price" to "100", "customizable" to true, "tags" to listOf(mapOf("name" to "Cheese", "price" to "30"))))
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun field(label: String) = compose.onNode(hasText(label) and hasSetTextAction())

    /** Opens create-order, puts one Tea and one Burger with Cheese in the cart and opens the checkout. */
    private fun fillCart() {
        // The "New order" text is found only in the unmerged tree, so both the wait and the click
        // use it.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("New order", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("New order", useUnmergedTree = true).performClick()
        waitFor("Burger")
        // Picks the Snacks category as a selectable node, which keeps out any other node showing
        // the same word.
        compose.onNode(isSelectable() and hasText("Snacks")).performClick()
        // substring matching is used because the row's text holds more than the name.
        compose.onNodeWithText("Burger", substring = true).performScrollTo().performClick()
        waitFor("Cheese")
        compose.onNodeWithText("Cheese").performClick()
        compose.onNodeWithText("Add to Cart").performClick()
        // Tea has no tags, so one click adds it straight to the cart.
        compose.onNodeWithText("Tea", substring = true).performScrollTo().performClick()
        compose.onNodeWithText("View Cart").performClick()
        waitFor("Coupon Code")
    }

    /** The cart of [fillCart] with WELCOME10 applied: ₹150 less ₹15. */
    private fun fillCartWithCoupon() {
        fillCart()
        field("Coupon Code").performTextInput("WELCOME10")
        compose.onNodeWithText("APPLY").performClick()
        // WELCOME10 takes 10 percent off the 150 subtotal here: 150 × 0.10 = 15, shown as
        // "-₹15.00".
        waitFor("-₹15.00")
    }

    private fun enterCustomer(name: String, mobile: String) {
        // Each field is scrolled into view before typing, since the checkout may place it below
        // the visible area.
        field("Customer name").performScrollTo().performTextInput(name)
        field("WhatsApp number").performScrollTo().performTextInput(mobile)
    }

    // Two lines (one with a tag), a valid coupon, customer and parcel; the stand-in holds the order
    // with the discounted total and the cart is emptied.
    @Test
    fun placesAnOrderWithATaggedItemAndACoupon() {
        fillCartWithCoupon()
        enterCustomer("Asha", "9876500000")
        compose.onNodeWithText("📱 UPI").performScrollTo().performClick()
        // Finds the switch by its sibling text "Parcel", because the switch itself holds no text.
        compose.onNode(isToggleable() and hasAnySibling(hasText("Parcel"))).performScrollTo().performClick()
        compose.onNodeWithText("Place order").performClick()

        compose.waitUntil(10_000) { backend.backend.orders.isNotEmpty() }
        val order = backend.backend.orders.single()
        // Traced from the cart: 130 + 20 = 150.00 subtotal, less 15.00 gives 135.00. UPI is stored
        // as payment method 2 and the parcel switch as is_parcel 1.
        assertEquals(listOf("Asha", "9876500000", 2, 1, "150.00", "15.00", "135.00", "WELCOME10"),
            listOf(order["name"], order["mobile"], order["payment_method"], order["is_parcel"], order["subtotal"],
                order["discount_amount"], order["total"], order["discount_code"]))
        @Suppress("UNCHECKED_CAST") val lines = order["items"] as List<Map<String, Any?>>
        // The lines come back Burger first, with Cheese priced "30.00", and then Tea with an empty
        // tag list.
        assertEquals(listOf("Burger" to listOf(mapOf("name" to "Cheese", "price" to "30.00")), "Tea" to emptyList<Any>()),
            lines.map { it["item_name"] to it["tags"] })
        // "View Cart" disappears once the cart is emptied after placing.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("View Cart").fetchSemanticsNodes().isEmpty() }

        // The coupon went with that order: the next one is charged in full.
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText("Tea", substring = true).performScrollTo().performClick()
        compose.onNodeWithText("View Cart").performClick()
        waitFor("Coupon Code")
        compose.onNodeWithText("Place order").performClick()
        compose.waitUntil(10_000) { backend.backend.orders.size == 2 }
        // The second cart holds one Tea only, so its total is 20.00 with no coupon: the coupon did
        // not carry over.
        assertEquals(listOf("20.00", null), backend.backend.orders.last().let { listOf(it["total"], it["discount_code"]) })
    }

    // The receipt offered after placing an order carries the totals the order was placed with, though
    // the cart is emptied; the receipt data is what the print path logs before printing.
    @Test
    fun receiptAfterPlacingCarriesTheOrderTotals() {
        fillCartWithCoupon()
        enterCustomer("Selvi", "9822200000")
        compose.onNodeWithText("Place order").performClick()
        waitFor("Customer Receipt")
        compose.onNodeWithText("Customer Receipt").performClick()

        // Reads Robolectric's captured log for the tag "PrinterTest" and keeps only the
        // "receiptData:" lines; it reads the log again on each call.
        fun receipts() = ShadowLog.getLogsForTag("PrinterTest").map { it.msg }.filter { it.startsWith("receiptData:") }
        compose.eventually("the receipt") { receipts().isNotEmpty() }
        val receipt = receipts().single()
        // Each fragment keeps its neighbouring characters, so " total=135.0," cannot match inside
        // "subtotal=150.0,". The receipt is the assertion's message, so a failure shows it.
        for (total in listOf("subtotal=150.0,", " total=135.0,", "discountAmount=15.0)")) assertTrue(receipt, total in receipt)
    }

    // Mistake: an unknown coupon shows the stand-in's message and places nothing.
    @Test
    fun anInvalidCouponShowsItsMessage() {
        fillCart()
        field("Coupon Code").performTextInput("BOGUS")
        compose.onNodeWithText("APPLY").performClick()
        waitFor("Invalid coupon code")
        // Nothing reaches the backend's orders, because the failed coupon stops before placing.
        assertTrue(backend.backend.orders.isEmpty())
    }
}
