/*
 * Exposes a Preferences flow as a nullable String flow; each collect subscribes upstream through a
 * new BaseUrlCollector, emitting one value per snapshot, null included.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BaseUrlFlow(
    private val upstream : Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            BaseUrlCollector(
                collector
            )
        )
    }
}
