package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KotRequiredFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Each collect starts a new collection of source and wraps this collector, so nothing is
     * shared or cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(KotRequiredFlowCollector(collector))
    }
}
