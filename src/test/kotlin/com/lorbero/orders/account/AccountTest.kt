/*
 * Drives MainActivity under Robolectric against the backend that BackendRule runs, covering
 * sign-up, login, password change and failed logins. Each test types into tagged fields, waits for
 * screen texts, and then checks two things: the backend's own records (stores, tokens, accounts)
 * and what TokenStorage saved on the device. The fixed screen size from the Config qualifiers
 * keeps the same layout in every run, so scroll and click steps behave the same each time.
 */
package com.lorbero.orders.account

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.testing.BackendRule
import com.lorbero.orders.testing.eventually
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Signing up, logging in, changing the password and a wrong login, starting with nothing saved in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountTest {
    /**
     * Order 0 starts the backend before the order 1 rule launches MainActivity, so the app's first
     * requests already reach it.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Polls for up to 10 seconds until at least one node shows exactly this text, and fails the
     * test with a timeout otherwise.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Reads through a new TokenStorage on the application context, so it sees what the app saved;
     * null means nobody is signed in.
     */
    private fun savedToken() = TokenStorage(ApplicationProvider.getApplicationContext()).getAuthToken()

    /**
     * Waits for the login screen first, because typing into tagged fields that are not yet
     * composed would fail.
     */
    private fun logIn(mobile: String, password: String) {
        waitFor("Login")
        compose.onNodeWithTag("login_mobile").performTextInput(mobile)
        compose.onNodeWithTag("login_password").performTextInput(password)
        compose.onNodeWithTag("login_button").performClick()
    }

    // A new store signs up, sees its QR code and goes on to the dashboard, signed in.
    @Test
    fun signsUpAStoreAndShowsItsQrCode() {
        waitFor("Don't have a store? Sign up")
        compose.onNodeWithText("Don't have a store? Sign up").performClick()
        compose.onNodeWithTag("signup_store_name").performTextInput("Corner Cafe")
        compose.onNodeWithTag("signup_mobile").performTextInput("9123456780")
        compose.onNodeWithTag("signup_password").performTextInput("secret123")
        compose.onNodeWithTag("signup_button").performClick()

        waitFor("Store QR Code")
        // single() fails unless the sign-up created exactly one store in the backend.
        val store = backend.backend.stores.values.single()
        assertEquals("Corner Cafe", store["store_name"])
        // The QR screen must show the store's URL, exactly as the backend recorded it, as visible
        // text.
        compose.onNodeWithText(store["url"] as String).assertExists()
        compose.onNodeWithText("Next").performClick()
        waitFor("Overview")
        assertNotNull(savedToken())
    }

    // A registered owner logs in; the token the stand-in issued is kept.
    @Test
    fun logsInAndKeepsTheToken() {
        val session = backend.seedStore()
        logIn(session.mobile, session.password)
        waitFor("Overview")
        // The saved token must be the last key in the backend's token map, which is the one this
        // login issued.
        assertEquals(backend.backend.tokens.keys.last(), savedToken())
        assertEquals(session.storeId, TokenStorage(ApplicationProvider.getApplicationContext()).getStoreId())
    }

    // From Settings, the password is changed at the store.
    @Test
    fun changesThePassword() {
        val session = backend.seedStore()
        logIn(session.mobile, session.password)
        waitFor("Overview")
        // Matching both text and a click action picks the clickable Settings item rather than any
        // other node with that text.
        compose.onNode(hasText("Settings") and hasClickAction()).performClick()
        waitFor("Change password")
        // performScrollTo brings the entry into view first in case it lies below the visible part
        // of the 891dp-high screen.
        compose.onNodeWithText("Change password").performScrollTo().performClick()
        compose.onNodeWithTag("current_password").performTextInput(session.password)
        compose.onNodeWithTag("new_password").performTextInput("newsecret99")
        compose.onNodeWithTag("confirm_password").performTextInput("newsecret99")
        compose.onNodeWithTag("change_password_button").performClick()

        // Success is judged on the backend's single account, whose stored password must become the
        // new one.
        compose.waitUntil(10_000) { backend.backend.accounts.single().password == "newsecret99" }
        // The answer reaches the screen through the main looper, which only idling runs.
        compose.eventually("the toast", 10_000) { ShadowToast.getTextOfLatestToast() == "Password changed successfully" }
    }

    // Harmless mistakes: an empty mobile and a wrong password show the app's messages and nobody is signed in.
    @Test
    fun anEmptyFieldOrAWrongPasswordShowsTheError() {
        val session = backend.seedStore()
        // An empty mobile is rejected by the app itself with its own message.
        logIn("", session.password)
        waitFor("Mobile cannot be empty")

        compose.onNodeWithTag("login_mobile").performTextInput(session.mobile)
        // Whether or not the password field kept the earlier text, it no longer matches the seeded
        // password, so the backend refuses the login.
        compose.onNodeWithTag("login_password").performTextInput("x")
        compose.onNodeWithTag("login_button").performClick()
        waitFor("These credentials do not match our records.")
        // After the refusal, no token may be saved and the dashboard must never appear.
        assertNull(savedToken())
        assertFalse(compose.onAllNodesWithText("Overview").fetchSemanticsNodes().isNotEmpty())
    }
}
