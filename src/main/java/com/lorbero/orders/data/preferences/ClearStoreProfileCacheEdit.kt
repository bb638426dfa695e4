/*
 * Removes the cached store profile and its timestamp together, undoing both keys that
 * cacheStoreProfileEdit writes.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearStoreProfileCacheEdit(preferences: MutablePreferences) {
    preferences.remove(UserPreferences.CACHED_STORE_PROFILE_KEY)
    preferences.remove(UserPreferences.STORE_PROFILE_CACHE_TIMESTAMP_KEY)
}
