// Test harness: a JUnit rule that runs the store's REST stand-in (stubs/StoreBackend) on loopback for one test
// and points the app at it through the `orders.base_url` system property.
package com.lorbero.orders.testing

import android.content.Context
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.stub.StoreBackend
import org.junit.rules.ExternalResource

/**
 * Order it before the activity rule, so Retrofit is built after the property is set:
 * `@get:Rule(order = 0) val backend = BackendRule()` then `@get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()`.
 */
class BackendRule(private val port: Int = 0) : ExternalResource() {
    /** A store registered in the backend and a token logged in for it. */
    data class Session(val token: String, val storeId: Int, val mobile: String, val password: String)

    val backend = StoreBackend()
    val baseUrl get() = backend.baseUrl

    override fun before() {
        System.setProperty("orders.base_url", backend.start(port))
    }

    override fun after() {
        backend.stop()
        System.clearProperty("orders.base_url")
    }

    /** Registers a store in the backend and logs in there; the app itself is not signed in. */
    fun seedStore(storeName: String = "Test Store", mobile: String = "9876543210", password: String = "secret123"): Session {
        val storeId = backend.register(storeName, mobile, password)
        return Session(backend.login(mobile, password)!!, storeId, mobile, password)
    }

    /** Seeds a store and signs the app in with it, the way a login leaves the saved token and store id. */
    fun signIn(context: Context, session: Session = seedStore()): Session {
        TokenStorage(context).run { saveAuthToken(session.token); saveStoreId(session.storeId) }
        return session
    }
}
