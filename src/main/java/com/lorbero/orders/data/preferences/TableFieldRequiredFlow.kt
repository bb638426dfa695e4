/*
 * Adapts a Preferences flow into a Boolean flow: each collection collects the source and routes
 * every snapshot through TableFieldRequiredFlowCollector.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TableFieldRequiredFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TableFieldRequiredFlowCollector(collector))
    }
}
