/*
 * Reads DURATION_KEY from each Preferences snapshot and forwards it, emitting 10 when absent; a
 * stored value, even 0, passes unchanged.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DurationCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val duration = value[UserPreferences.DURATION_KEY] ?: 10
        collector.emit(duration)
    }

}
