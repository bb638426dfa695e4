/*
 * Edit transform that writes all three GST settings in one pass, so a single edit stores them
 * together and none is left over from an older save.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveGstSettingsEdit(
    private val gstEnabled: Int,
    private val gstNumber: String,
    private val gstPercentage: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        p1.set(UserPreferences.GST_ENABLED_KEY, gstEnabled)
        p1.set(UserPreferences.GST_NUMBER_KEY, gstNumber)
        p1.set(UserPreferences.GST_PERCENTAGE_KEY, gstPercentage)
    }
}
