/*
 * Exposes a Preferences flow as a Boolean flow; each collect call subscribes upstream through
 * AutoPrintCashCustomerReceiptsCollector, which does the key lookup.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AutoPrintCashCustomerReceiptsFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AutoPrintCashCustomerReceiptsCollector(collector))
    }
}
