/*
 * Adapts a Preferences flow into a String flow of theme modes by routing every source snapshot
 * through ThemeModeFlowCollector.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeModeFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ThemeModeFlowCollector(collector))
    }
}
