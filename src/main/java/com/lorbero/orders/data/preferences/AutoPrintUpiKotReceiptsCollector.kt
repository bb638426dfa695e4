/*
 * Maps each Preferences snapshot to the AUTO_PRINT_UPI_KOT_KEY flag and forwards it; a missing key
 * is sent as false, so downstream never sees null.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AutoPrintUpiKotReceiptsCollector(
    private val collector : FlowCollector<Boolean>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val autoPrint = value[UserPreferences.AUTO_PRINT_UPI_KOT_KEY] ?: false
        collector.emit(autoPrint)
    }

}
