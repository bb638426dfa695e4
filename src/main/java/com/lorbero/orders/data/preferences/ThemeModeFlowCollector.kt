/*
 * Maps each Preferences snapshot to its THEME_MODE_KEY string and forwards it downstream,
 * substituting "SYSTEM" when nothing is stored.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ThemeModeFlowCollector<T>(
    private val downstream: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emitting a non-Preferences value here fails with ClassCastException.
        val preferences = value as Preferences
        val themeMode = preferences[UserPreferences.THEME_MODE_KEY] ?: "SYSTEM"
        downstream.emit(themeMode)
    }
}
