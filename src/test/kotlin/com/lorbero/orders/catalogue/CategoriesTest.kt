/*
 * UI tests that drive the categories screen of MainActivity under Robolectric against the
 * in-memory backend of BackendRule. The sign-in rule runs between the backend rule and the compose
 * rule, so a session already exists when the activity launches, and the app opens on the
 * dashboard. Each step clicks through the UI, then waits either on the backend's stored categories
 * or on text appearing on screen. Both kinds of wait are needed, because the store can change
 * before the screen has redrawn.
 */
package com.lorbero.orders.catalogue

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    @get:Rule(order = 0) val backend = BackendRule()
    /**
     * This must stay before the compose rule: the session has to exist when MainActivity is
     * created.
     */
    @get:Rule(order = 1) val signIn = object : ExternalResource() {
        override fun before() { backend.signIn(ApplicationProvider.getApplicationContext()) }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so it reads the backend's list again on each use, and the waitUntil lambdas see
     * each change.
     */
    private val stored get() = backend.backend.categories

    /**
     * Polls for up to 10 seconds until at least one node has exactly this text; waitUntil throws
     * on timeout, which fails the test.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the dashboard's Menu button to appear before clicking it, then takes "Search
     * categories" as the sign that the list screen is showing.
     */
    private fun openCategories() {
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Categories").performClick()
        waitFor("Search categories")
    }

    // Add a category, rename it, deactivate it, delete it; the stand-in follows each step.
    @Test
    fun addEditDeactivateAndDeleteACategory() {
        openCategories()
        compose.onNodeWithContentDescription("Add Category").performClick()
        compose.onNode(hasText("Category Name")).performTextInput("Drinks")
        compose.onNodeWithText("Save Category").performScrollTo().performClick()
        // singleOrNull gives null both when nothing is stored and when more than one category is,
        // so this waits for exactly one category named Drinks.
        compose.waitUntil(10_000) { stored.singleOrNull()?.get("name") == "Drinks" }
        waitFor("Search categories")
        waitFor("Drinks")

        compose.onNodeWithContentDescription("Edit").performClick()
        // Waits until exactly one editable node holds "Drinks", that is until the form is filled
        // with the stored name, so the clearing below acts on the loaded text.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Drinks") and hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasText("Category Name")).performTextClearance()
        compose.onNode(hasText("Category Name")).performTextInput("Cold Drinks")
        compose.onNodeWithText("Save Category").performScrollTo().performClick()
        compose.waitUntil(10_000) { stored.single()["name"] == "Cold Drinks" }
        waitFor("Search categories")
        waitFor("Cold Drinks")

        compose.onNodeWithContentDescription("Deactivate").performClick()
        // The store keeps is_active as a Boolean, so the comparison is with false and not with 0.
        compose.waitUntil(10_000) { stored.single()["is_active"] == false }
        waitFor("Inactive")

        // The first click finds the row's icon by its content description; the second finds the
        // text "Delete" in the confirmation that follows.
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(10_000) { stored.isEmpty() }
        waitFor("No categories found")
        compose.onNodeWithText("No categories found").assertIsDisplayed()
    }

    // Mistake: saving without a name shows the app's "Name is required" and sends nothing.
    @Test
    fun aBlankNameIsRefused() {
        openCategories()
        compose.onNodeWithContentDescription("Add Category").performClick()
        compose.onNodeWithText("Save Category").performScrollTo().performClick()
        waitFor("Name is required")
        // Checked at once after the message shows: the blank name is stopped before any call
        // reaches the backend.
        assertTrue(stored.isEmpty())
    }
}
