/*
 * Deletes the QR URL entry from the given preferences edit.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearQrUrlEdit(preferences: MutablePreferences) {
    preferences.remove(UserPreferences.QR_URL_KEY)
}
