/*
 * Builds the FCM service with Robolectric, hands it a new token, and checks which store the
 * backend recorded the token for. One test runs while signed in and one runs with only a seeded
 * store and no saved login.
 */
package com.lorbero.orders.background

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.service.AppFirebaseMessagingService
import com.lorbero.orders.testing.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FcmTokenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule val backend = BackendRule()

    /**
     * Polls every 20 ms for up to 10 seconds and returns quietly on timeout, so the assertion that
     * follows reports any failure.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    // A new FCM token reaches the store of the signed-in account.
    @Test
    fun newTokenIsSentToTheStore() {
        val session = backend.signIn(app)
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        waitUntil { backend.backend.fcmTokens.isNotEmpty() }
        // The map must hold exactly one entry, keyed by the signed-in store's id.
        assertEquals(mapOf(session.storeId to "fcm-token-1"), backend.backend.fcmTokens)
    }

    // Mistake: with nobody signed in the token is not sent (the app needs a login first).
    @Test
    fun tokenIsNotSentWithoutLogin() {
        backend.seedStore()
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        // An absence cannot be polled for, so the test waits a fixed second; a send slower than
        // that would go unnoticed.
        Thread.sleep(1_000)
        assertTrue(backend.backend.fcmTokens.isEmpty())
    }
}
