/*
 * Maps each Preferences snapshot to its TABLE_FIELD_REQUIRED_KEY value and forwards it downstream,
 * emitting true when the key is absent.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TableFieldRequiredFlowCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This unchecked cast throws ClassCastException if anything other than Preferences is
        // emitted.
        val preferences = value as Preferences
        val required = preferences[UserPreferences.TABLE_FIELD_REQUIRED_KEY] ?: true
        downstream.emit(required)
    }
}
