/*
 * Maps each Preferences snapshot to the AUTO_PRINT_UPI_KEY flag and forwards it downstream,
 * substituting false when the key has never been stored.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AutoPrintUpiReceiptsCollector(
    private val collector : FlowCollector<Boolean>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val autoPrint = value[UserPreferences.AUTO_PRINT_UPI_KEY] ?: false
        collector.emit(autoPrint)
    }

}
