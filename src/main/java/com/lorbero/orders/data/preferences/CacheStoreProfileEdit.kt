/*
 * Writes the store profile JSON and its cache time into the same edit, so both keys change
 * together.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun cacheStoreProfileEdit(profileJson: String, currentTime: Long, preferences: MutablePreferences) {
    preferences[UserPreferences.CACHED_STORE_PROFILE_KEY] = profileJson
    preferences[UserPreferences.STORE_PROFILE_CACHE_TIMESTAMP_KEY] = currentTime
}
