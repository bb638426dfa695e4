/*
 * Edit transform that writes the held base URL under its preference key, replacing any earlier
 * value.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveBaseUrlEdit(private val baseUrl: String) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        p1.set(UserPreferences.BASE_URL_KEY, baseUrl)
    }
}
