/*
 * Edit transform that stores the held duration integer under its preference key, replacing any
 * earlier value.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetDurationEdit(private val duration: Int) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        p1.set(UserPreferences.DURATION_KEY, duration)
    }
}
