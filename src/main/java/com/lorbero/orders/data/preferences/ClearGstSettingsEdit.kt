/*
 * Removes the GST enabled, number and percentage keys within one edit, so all three clear
 * together.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearGstSettingsEdit(preferences: MutablePreferences) {
    preferences.remove(UserPreferences.GST_ENABLED_KEY)
    preferences.remove(UserPreferences.GST_NUMBER_KEY)
    preferences.remove(UserPreferences.GST_PERCENTAGE_KEY)
}
