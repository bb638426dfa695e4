/*
 * Checks that UserPreferences, built on a TokenStorage, gives back a saved token and store id both
 * through the direct getter and through its flows, and that clearAuthData removes the token
 * everywhere. runBlocking lets the suspend saves and each flow's first() run in order in one plain
 * test.
 */
package com.lorbero.orders.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.data.preferences.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPreferencesTest {
    // The login is saved once and found under every name splash, repositories and the auth status
    // read it by; logout clears it from all of them.
    @Test
    fun savedLoginIsReadBackEverywhereAndLogoutClearsIt() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The preferences are built on the Robolectric application context, so what is saved lives
        // only for this test.
        val prefs = UserPreferences(context, TokenStorage(context))

        prefs.saveAuthToken("token-1")
        prefs.saveStoreId(7)
        assertEquals("token-1", prefs.getAuthToken())
        assertEquals("token-1", prefs.authTokenFlow.first())
        // The store id is read back only through its flow; first() takes the current value.
        assertEquals(7, prefs.storeIdFlow.first())
        assertTrue(prefs.hasValidAuthentication())

        prefs.clearAuthData()
        assertNull(prefs.getAuthToken())
        assertNull(prefs.authTokenFlow.first())
        // After clearing, hasValidAuthentication is false, matching the null token above.
        assertFalse(prefs.hasValidAuthentication())
    }
}
