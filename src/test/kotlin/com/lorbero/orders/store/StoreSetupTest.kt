package com.lorbero.orders.store

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreSetupTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var session: BackendRule.Session
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val store get() = backend.backend.stores[session.storeId]!!

    private fun start() {
        // AndroidViewModelFactory keeps the first Application it saw in a static (the app has one per
        // process); each Robolectric test has its own, so LanguageViewModel must not get an earlier one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        session = backend.signIn(context)
        // Preferences live in process-wide DataStores, so each test starts from the defaults it relies on.
        runBlocking { UserPreferences(context, TokenStorage(context)).saveAutoPrintReceipts(false) }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    // The activity is closed so that its late replies don't reach the next test's screens.
    @After
    fun closeActivity() = scenario.close()

    private fun waitFor(text: String) = compose.eventually(text) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openSettings() {
        compose.eventually("condition") { compose.onAllNodesWithText("Settings").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Settings")[0].performClick()
        // The stored settings load in the background: wait for a value that only the load shows.
        store["upi_gateway_key"] = "upi-key"
        waitFor("upi-key")
    }

    private fun switch(label: String): SemanticsNodeInteraction =
        compose.onNode(isToggleable() and hasAnySibling(hasText(label))).performScrollTo()

    // The profile is edited in the app, saved in the backend and shown again.
    @Test
    fun theProfileIsEditedAndSaved() {
        start()
        openProfile()
        compose.onNode(hasContentDescription("Edit")).performClick()
        compose.onNodeWithText("Test Store").performTextReplacement("Chai Corner")
        compose.onNodeWithText("Address").performTextReplacement("12 Station Road")
        compose.onNodeWithText("City").performTextReplacement("Surat")
        compose.onNodeWithText("Area").performTextReplacement("Adajan")
        compose.onNodeWithText("Save profile").performScrollTo().performClick()
        compose.eventually("condition") { store["store_name"] == "Chai Corner" }
        assertEquals("Surat", store["city"])
    }

    // A mistake the code checks: a mobile number that is not ten digits is refused before sending.
    @Test
    fun aShortMobileNumberIsRefused() {
        start()
        openProfile()
        compose.onNode(hasContentDescription("Edit")).performClick()
        compose.onAllNodesWithText(session.mobile)[0].performTextReplacement("12345")
        compose.onNodeWithText("Save profile").performScrollTo().performClick()
        waitFor("Please enter a valid mobile number")
        assertEquals(session.mobile, store["mobile"])
    }

    private fun openProfile() {
        compose.eventually("condition") { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasContentDescription("Menu")).performClick()
        compose.onNodeWithText("Profile").performClick()
        waitFor("Store profile")
        waitFor("Area")
        waitFor("Test Store")
    }

    // An auto-print choice and GST are saved (preferences, backend) and shown again after reopening.
    @Test
    fun settingsAreSavedAndShownAgain() {
        start()
        store["category_notification"] = 1
        store["item_wise_notification"] = 1
        openSettings()
        switch("Auto print receipts").performClick()
        switch("GST enabled").performClick()
        compose.onNodeWithText("GST number").performTextReplacement("24ABCDE1234F1Z5")
        compose.onNodeWithText("Save settings").performScrollTo().performClick()
        compose.eventually("gst saved") { store["enable_gst"] == 1 }
        assertEquals("24ABCDE1234F1Z5", store["gstin"])
        // The store's category notification, set elsewhere, is kept.
        assertEquals(1, store["category_notification"])
        assertTrue(runBlocking { UserPreferences(context, TokenStorage(context)).getAutoPrintReceipts() })
        scenario.recreate()
        openSettings()
        // The cash and UPI switches below it share its card; it is the first.
        compose.onAllNodes(isToggleable() and hasAnySibling(hasText("Auto print receipts")))[0].assertIsOn()
    }

    // A store setting changed in the app reaches the backend.
    @Test
    fun categoryNotificationIsSaved() {
        start()
        openSettings()
        compose.onNodeWithText("Store settings").performScrollTo().performClick()
        waitFor("Category notification")
        // The three switches share one card: category notification is the first.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.eventually("condition") { store["category_notification"] == 1 }
    }

    // The chosen launcher icon switches the activity aliases.
    @Test
    fun theLauncherIconAliasSwitches() {
        start()
        openSettings()
        compose.onNodeWithText("App icon").performScrollTo().performClick()
        waitFor("Store")
        compose.onNodeWithText("Store").performClick()
        compose.onNodeWithText("Apply Icon Change").performClick()
        val pm = context.packageManager
        compose.waitUntil(10_000) {
            pm.getComponentEnabledSetting(ComponentName(context, "com.lorbero.orders.MainActivityStore")) ==
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            pm.getComponentEnabledSetting(ComponentName(context, "com.lorbero.orders.MainActivityDefault")))
    }

    // Turning geo-fencing on sends the store's location and radius to the backend.
    @Test
    fun geoFencingSendsTheLocation() {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.17; longitude = 72.83 })
        start()
        openSettings()
        turnGeoFencingOn()
        compose.eventually("geo sent") { store["enable_geolocation"] == 1 }
        assertEquals("21.17", store["latitude"])
        assertEquals("0.1", store["max_delivery_radius"])
    }

    // A mistake the code checks: without location permission no location is sent.
    @Test
    fun withoutPermissionNoLocationIsSent() {
        start()
        openSettings()
        turnGeoFencingOn()
        compose.waitForIdle()
        assertEquals(0, store["enable_geolocation"])
    }

    private fun geoFencingOn() =
        compose.onAllNodes(isToggleable() and isOn() and hasAnySibling(hasText("Geo-fencing"))).fetchSemanticsNodes().isNotEmpty()

    /** The geo setting is kept in a process-wide DataStore, so an earlier test may have left it on. */
    private fun turnGeoFencingOn() {
        if (geoFencingOn()) {
            switch("Geo-fencing").performClick()
            compose.eventually("geo-fencing off") { !geoFencingOn() }
        }
        switch("Geo-fencing").performClick()
        compose.eventually("geo-fencing on") { geoFencingOn() }
    }

    // Choosing Gujarati restarts the screen in Gujarati.
    @Test
    fun gujaratiChangesTheAppsStrings() {
        start()
        openSettings()
        compose.onNodeWithText("ગુજરાતી").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        repeat(10) { Thread.sleep(100); compose.waitForIdle() }
        waitFor("સેટિંગ્સ")
    }
}
