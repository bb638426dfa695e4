/*
 * Maps each preference snapshot to its stored auth token, or null when no token key is present.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AuthTokenFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect { preferences ->
            val token = preferences[UserPreferences.AUTH_TOKEN_KEY]

            // Emits once per snapshot, so an unchanged token repeats.
            collector.emit(token)
        }
    }
}
