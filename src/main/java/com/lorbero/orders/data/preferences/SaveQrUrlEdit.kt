/*
 * Edit transform that writes the held QR URL under its preference key, replacing any earlier
 * value.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveQrUrlEdit(private val url: String) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        p1.set(UserPreferences.QR_URL_KEY, url)
    }
}
