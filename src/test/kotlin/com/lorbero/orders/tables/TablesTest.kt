package com.lorbero.orders.tables

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.testing.BackendRule
import com.lorbero.orders.testing.eventually
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TablesTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var session: BackendRule.Session
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun start(tablesTab: Boolean = false) {
        session = backend.signIn(context)
        // The Tables tab follows the store's table input setting, which the app reads with the profile.
        backend.backend.stores[session.storeId]!!["accepts_table_input"] = if (tablesTab) 1 else 0
        // Preferences live in process-wide DataStores, so each test sets the flag it relies on.
        runBlocking { UserPreferences(context, TokenStorage(context)).saveTableFieldRequired(tablesTab) }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    // A test ends once the backend has its change; the activity is closed so that its late replies
    // don't reach the next test's screens.
    @After
    fun closeActivity() = scenario.close()

    private fun waitFor(text: String) = compose.eventually(text) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openCreateTable() {
        compose.eventually("condition") { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasContentDescription("Menu")).performClick()
        compose.onNodeWithText("Tables").performClick()
        compose.eventually("condition") { compose.onAllNodes(hasContentDescription("Add table")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun addTable(number: String) {
        compose.onNode(hasContentDescription("Add table")).performClick()
        compose.onNode(hasSetTextAction()).performTextInput(number)
        compose.onNodeWithText("Add").performClick()
        waitFor("Table $number")
    }

    private fun seedTableOrder(table: String, customer: String) {
        val api = backend.backend
        @Suppress("UNCHECKED_CAST")
        val category = api.call("POST", "api/store/categories", session.token, mapOf("name" to "Tea")).body["data"] as Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val item = (api.call("POST", "api/store/items", session.token,
            mapOf("name" to "Chai", "category_id" to category["id"], "price" to 20)).body["data"] as Map<String, Any?>)["item"] as Map<String, Any?>
        api.call("POST", "api/store/orders", session.token, mapOf("name" to customer, "mobile" to "9123456780", "method" to "cash",
            "additional_data" to mapOf("table" to table), "items" to listOf(mapOf("id" to item["id"], "qty" to 2))))
    }

    // A table added in the app is stored in the backend and listed.
    @Test
    fun aTableAddedInTheAppIsStoredAndListed() {
        start()
        openCreateTable()
        addTable("7")
        assertEquals(listOf("7"), backend.backend.tables.map { it["table_number"] })
    }

    // A mistake the code checks: renaming to a number already taken shows the store's reason.
    @Test
    fun renamingToATakenNumberShowsTheReason() {
        start()
        openCreateTable()
        addTable("1")
        addTable("2")
        compose.onAllNodes(hasContentDescription("Edit"))[1].performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("1")
        compose.onNodeWithText("Edit").performClick()
        waitFor("Table 1")
        compose.eventually("condition") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The table number has already been taken.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("1", "2"), backend.backend.tables.map { it["table_number"] })
    }

    // Orders placed for a table show under it, and marking the table paid pays them in the backend.
    @Test
    fun aTablesOrdersShowAndMarkingItPaidPaysThem() {
        start(tablesTab = true)
        seedTableOrder("3", "Ravi")
        compose.eventually("condition") { compose.onAllNodesWithText("Tables").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Tables")[0].performClick()
        waitFor("Table 3")
        compose.onNodeWithText("Table 3").performClick()
        waitFor("Ravi")
        compose.onNodeWithText("Mark as paid").performScrollTo().performClick()
        compose.eventually("condition") { backend.backend.orders.all { it["payment_status"] == "paid" } }
    }

    // A mistake the code checks: printing the table receipt with no printer asks to connect one.
    @Test
    fun printingWithoutAPrinterAsksToConnectOne() {
        start(tablesTab = true)
        seedTableOrder("4", "Meena")
        compose.eventually("condition") { compose.onAllNodesWithText("Tables").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Tables")[0].performClick()
        waitFor("Table 4")
        compose.onNodeWithText("Table 4").performClick()
        waitFor("Meena")
        compose.onNode(hasContentDescription("Print receipt")).performClick()
        waitFor("Printer not connected")
    }
}
