/*
 * Turns a Preferences flow into an Int flow: every collect call routes upstream snapshots through
 * a fresh DurationCollector, one emission per snapshot, repeats included.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DurationFlow(
    private val upstream : Flow<Preferences>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            DurationCollector(
                collector
            )
        )
    }
}
