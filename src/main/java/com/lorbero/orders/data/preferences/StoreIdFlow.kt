/*
 * Emits one store id per preference snapshot, preferring the DataStore value over token storage,
 * and logs both sources each time.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences

import com.lorbero.orders.util.LogUtil

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StoreIdFlow(
    private val flow: Flow<Preferences>,
    private val userPreferences: UserPreferences
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect { preferences ->
            val dsStoreId = preferences[UserPreferences.STORE_ID_KEY]
            // Falls back to the token storage when DataStore has no store id
            val resolved = dsStoreId ?: userPreferences.tokenStorage.getStoreId()
            // Token storage is queried even when DataStore has a value, so it is read once or
            // twice per snapshot.
            val fallback = userPreferences.tokenStorage.getStoreId()
            LogUtil.d(
                "UserPreferences",
                "StoreIdFlow emitting: $resolved " +
                        "(DataStore: $dsStoreId, TokenStorage: $fallback)"
            )
            // For example, a DataStore value of 7 emits 7, and a missing key emits the token
            // storage id.
            collector.emit(resolved)
        }
    }
}
