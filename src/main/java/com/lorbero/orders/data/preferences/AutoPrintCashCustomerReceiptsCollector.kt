/*
 * Reads the AUTO_PRINT_CASH_CUSTOMER_KEY flag from each Preferences value it receives and emits it
 * to the downstream collector.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

public class AutoPrintCashCustomerReceiptsCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        val it = value as Preferences
        val b = it[UserPreferences.AUTO_PRINT_CASH_CUSTOMER_KEY]
        // When the key is absent, false is emitted.
        downstream.emit(b ?: false)
    }
}
