package com.lorbero.orders.account

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.testing.BackendRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.ui.test.ExperimentalTestApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher

/** Logging out and a session the store no longer accepts, starting signed in. */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SessionTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val signIn = object : ExternalResource() {
        override fun before() {
            session = backend.signIn(ApplicationProvider.getApplicationContext())
        }
    }
    // The graph's logout runs in rememberCoroutineScope and resumes after DataStore writes; the test's default
    // unconfined effect dispatcher would resume it on DataStore's thread, a standard one keeps it on the main
    // thread as on a device.
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
    private lateinit var session: BackendRule.Session

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // Logout tells the store, clears the saved session and returns to login.
    @Test
    fun logsOutToTheLoginScreen() {
        waitFor("Overview")
        compose.onNode(hasContentDescription("Logout")).performClick()
        waitFor("Don't have a store? Sign up")
        compose.waitUntil(10_000) { !backend.backend.tokens.containsKey(session.token) }
        assertNull(TokenStorage(ApplicationProvider.getApplicationContext()).getAuthToken())
    }

    // The store no longer accepts the saved token (HTTP 401), so the app goes back to login.
    @Test
    fun anExpiredSessionReturnsToLogin() {
        waitFor("Overview")
        backend.backend.tokens.remove(session.token)
        compose.onNode(hasText("Orders") and hasClickAction()).performClick()
        waitFor("Don't have a store? Sign up")
        assertFalse(compose.onAllNodesWithText("Overview").fetchSemanticsNodes().isNotEmpty())
    }
}
