/*
 * Has the suspend (MutablePreferences) -> Unit shape of a Preferences DataStore edit transform, so
 * an instance can be passed straight to edit.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit transform that overwrites the stored TABLE_FIELD_REQUIRED flag.
 */
internal class SaveTableFieldRequiredEdit(
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        p1.set(UserPreferences.TABLE_FIELD_REQUIRED_KEY, enabled)
    }
}
