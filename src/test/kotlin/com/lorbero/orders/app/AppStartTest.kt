/*
 * Checks that app start leads from the splash screen to login when nothing is saved. It also
 * checks that every ViewModel registered with Hilt can be created through the activity's
 * ViewModelProvider, with the backend already running before the activity starts.
 */
package com.lorbero.orders.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorbero.orders.MainActivity
import com.lorbero.orders.testing.BackendRule
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    // Nothing saved, so the splash (the graph's start) hands over to the login screen.
    @Test
    fun withoutSavedLoginTheSplashLeadsToLogin() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(LOGIN_TEXT).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun everyViewModelInTheComponentMapIsMadeFromTheActivity() {
        val activity = compose.activity
        // viewModelKeys holds the class names of the ViewModels that Hilt can create for this
        // activity.
        val keys = EntryPoints.get(activity, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java).viewModelKeys
        // The exact count means adding or removing a Hilt ViewModel requires changing this number.
        assertEquals(26, keys.size)
        keys.forEach { key ->
            @Suppress("UNCHECKED_CAST")
            val viewModel = ViewModelProvider(activity)[Class.forName(key) as Class<ViewModel>]
            // The provider must return an instance of exactly the class named by the key, not a
            // subclass or substitute.
            assertEquals(key, viewModel.javaClass.name)
        }
    }

    private companion object {
        const val LOGIN_TEXT = "Don't have a store? Sign up"
    }
}
