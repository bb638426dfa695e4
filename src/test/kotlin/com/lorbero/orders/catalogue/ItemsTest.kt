/*
 * UI tests of the items screens under Robolectric: adding, showing, editing and deleting an item,
 * and rejecting a zero price. The setup rule signs in and seeds a "Snacks" category before the
 * compose rule launches MainActivity, so the form's Category picker has an entry to choose. The
 * helpers find editable fields and switches by the text they show, and open screens from the
 * dashboard menu. openAddItem leaves the form with a name and category filled, and each test adds
 * its own price. The results are checked on the backend's stored items and on the text shown on
 * screen.
 */
package com.lorbero.orders.catalogue

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.testing.BackendRule
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val signIn = object : ExternalResource() {
        override fun before() {
            val session = backend.signIn(ApplicationProvider.getApplicationContext())
            // The category is created through the backend with the session's token, so it is
            // stored before the app first loads.
            backend.backend.call("POST", "api/store/categories", session.token, mapOf("name" to "Snacks"))
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Read again on every use, so the waitUntil lambdas see the backend's items as they change.
     */
    private val stored get() = backend.backend.items

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Matches only a node that holds the label text and also accepts text input, which keeps a
     * list row or heading with the same words out.
     */
    private fun field(label: String) = compose.onNode(hasText(label) and hasSetTextAction())

    /**
     * Matches a toggleable node holding the label, so the click flips the switch and not some
     * other text.
     */
    private fun switch(label: String) = compose.onNode(isToggleable() and hasText(label))

    private fun openFromDashboard(label: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText(label).performClick()
    }

    /**
     * Leaves the add form with Name "Samosa" and category Snacks filled and Price empty. Waiting
     * for "Save Item" and then for "Snacks" makes sure the form and then the category menu are
     * showing before they are used.
     */
    private fun openAddItem() {
        openFromDashboard("Items")
        waitFor("Search items")
        compose.onNodeWithContentDescription("Add Item").performClick()
        waitFor("Save Item")
        field("Name").performTextInput("Samosa")
        compose.onNodeWithText("Category").performClick()
        waitFor("Snacks")
        compose.onNodeWithText("Snacks").performClick()
    }

    // Add an item with price, stock, a tag and an image; it shows in the list, the stand-in and
    // create-order; then its details, a price edit and delete.
    @Test
    fun addShowEditAndDeleteAnItem() {
        openAddItem()
        field("Price").performTextInput("25")
        // Choosing an image starts an activity for a result. The three-byte stream is registered
        // for the URI before the result is delivered, so the app can open the URI when it handles
        // the result.
        compose.onNodeWithText("Choose image").performClick()
        val image = Uri.parse("content://media/samosa.jpg")
        shadowOf(compose.activity.contentResolver).registerInputStream(image, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(compose.activity).run {
            // Takes the intent the activity started for a result and answers it with RESULT_OK and
            // the image URI as its data.
            receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(image))
        }
        switch("Manage stock").performScrollTo().performClick()
        // Clears what the field holds first, so "10" replaces any value shown there rather than
        // being appended to it.
        field("Stock quantity").performTextClearance()
        field("Stock quantity").performTextInput("10")
        // Customizable shows the tag section, which "Add tag", "Tag" and "Tag price" need.
        switch("Customizable").performScrollTo().performClick()
        compose.onNodeWithText("Add tag").performScrollTo().performClick()
        field("Tag").performTextInput("Chutney")
        field("Tag price").performTextInput("5")
        compose.onNodeWithText("Save Item").performScrollTo().performClick()

        compose.waitUntil(10_000) { stored.isNotEmpty() }
        val item = stored.single()
        // The typed "25" comes back from the backend as "25.00" and the tag's "5" as "5.00", while
        // stock_quantity is the integer 10.
        assertEquals(listOf("Samosa", "25.00", 10, listOf(mapOf("name" to "Chutney", "price" to "5.00"))),
            listOf(item["name"], item["price"], item["stock_quantity"], item["tags"]))
        // Taken here, while the item exists, and checked only at the end of the test.
        val imageUrl = item["image_url"]
        waitFor("Search items") // the list, once the save's reply is back; the form's field also holds "Samosa"
        waitFor("Samosa")

        compose.onNodeWithContentDescription("Back").performClick()
        // useUnmergedTree is needed to find the "New order" text, as the matching node is only
        // found in the unmerged tree.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("New order", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("New order", useUnmergedTree = true).performClick()
        waitFor("Samosa")
        compose.onNodeWithContentDescription("Back").performClick()
        openFromDashboard("Items")
        waitFor("Samosa")

        // Opens the item's details, where the tag "Chutney" is shown.
        compose.onNodeWithText("Samosa").performClick()
        waitFor("Chutney")
        compose.onNodeWithContentDescription("Edit").performClick()
        // Waits for the form to show the stored "25.00" before clearing the price, so the clearing
        // acts on the loaded value.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("25.00").fetchSemanticsNodes().isNotEmpty() }
        field("Price").performTextClearance()
        field("Price").performTextInput("30")
        compose.onNodeWithText("Save Item").performScrollTo().performClick()
        compose.waitUntil(10_000) { stored.single()["price"] == "30.00" }
        // The details show the saved price formatted with the rupee sign.
        waitFor("₹30.00")

        compose.onNodeWithContentDescription("Back").performClick()
        // The list reloads on return; each node lookup waits for idle first, so this waits for the reload's row.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Delete").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithContentDescription("Delete").performClick()
        // Confirms in the dialog that the row's Delete icon opened.
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(10_000) { stored.isEmpty() }
        assertNotNull(imageUrl)
    }

    // Mistake: a price of zero shows the app's "Price must be greater than zero" and nothing is sent.
    @Test
    fun aZeroPriceIsRefused() {
        openAddItem()
        field("Price").performTextInput("0")
        compose.onNodeWithText("Save Item").performScrollTo().performClick()
        waitFor("Price must be greater than zero")
        // Checked right after the message shows: the zero price is refused before anything is
        // sent.
        assertTrue(stored.isEmpty())
    }
}
