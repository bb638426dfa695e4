/*
 * Edit transform that writes the theme mode string as given, without checks, replacing any earlier
 * stored value.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveThemeModeEdit(private val themeMode: String) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        p1.set(UserPreferences.THEME_MODE_KEY, themeMode)
    }
}
