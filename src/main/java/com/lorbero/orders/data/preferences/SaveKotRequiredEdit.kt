/*
 * Edit transform that stores the KOT-required flag as a boolean preference, overwriting any
 * earlier value.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveKotRequiredEdit(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        p1.set(UserPreferences.KOT_REQUIRED_KEY, enabled)
    }
}
