/*
 * Signs in before any activity starts, then launches MainActivity and later
 * DebugNotificationActivity by hand with ActivityScenario. That is why an empty compose rule is
 * used: it finds whichever activity is showing. The test walks from Settings to Printer Settings
 * to the debug entry and captures the intent that entry fires. It then launches that intent and
 * checks the debug check's report and the simulated payload.
 */
package com.lorbero.orders.background

import android.content.Intent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.debug.DebugNotificationActivity
import com.lorbero.orders.testing.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val signIn = object : ExternalResource() {
        override fun before() { backend.signIn(ApplicationProvider.getApplicationContext()) }
    }
    @get:Rule(order = 2) val compose = createEmptyComposeRule()

    /**
     * substring = true because the report lines may sit inside longer texts.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    // The printer settings open the debug screen; its check reports what stops unattended printing
    // (no printer connected, auto-print off) and it simulates a new-order payload.
    @Test
    fun debugScreenFromPrinterSettingsRunsTheCheckAndSimulation() {
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            waitFor("Settings")
            // Several nodes can read "Settings", so the first one found is clicked.
            compose.onAllNodesWithText("Settings")[0].performClick()
            waitFor("Printer")
            compose.onNodeWithText("Printer").performScrollTo().performClick()
            waitFor("Printer Settings")
            // Scrolls the scrollable container until the debug entry exists in the composition, so
            // the click below can find it.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Notification printing debug"))
            compose.onNodeWithText("Notification printing debug").performClick()
            var started: Intent? = null
            // Robolectric records the started activity instead of showing it, so the intent is
            // read from the shadow and launched by hand below.
            main.onActivity { started = shadowOf(it).nextStartedActivity }
            assertEquals(DebugNotificationActivity::class.java.name, started!!.component!!.className)

            ActivityScenario.launch<DebugNotificationActivity>(started).use {
                compose.onNodeWithText("Run debug check").performClick()
                // A fresh install has no printer connected and auto-print off, so the check must
                // report both as issues.
                waitFor("Status: ✗ ISSUES FOUND")
                waitFor("✗ Printer is not connected")
                waitFor("✗ Auto-print receipts is disabled in settings")

                compose.onNodeWithText("Simulate notification").performClick()
                // The simulated payload uses order_id 12345.
                waitFor("Simulated notification with order_id: 12345")
            }
        }
    }
}
