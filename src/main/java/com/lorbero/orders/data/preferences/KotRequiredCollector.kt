/*
 * Forwards the KOT_REQUIRED_KEY flag from each Preferences snapshot, substituting false when
 * unset, so downstream always receives a non-null Boolean.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class KotRequiredCollector(
    private val collector : FlowCollector<Boolean>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val autoPrint = value[UserPreferences.KOT_REQUIRED_KEY] ?: false
        collector.emit(autoPrint)
    }

}
