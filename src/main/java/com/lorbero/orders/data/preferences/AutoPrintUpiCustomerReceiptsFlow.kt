/*
 * Exposes a Preferences flow as a Boolean flow: each collect subscribes upstream anew through a
 * fresh AutoPrintUpiCustomerReceiptsCollector, so every upstream snapshot yields exactly one flag.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoPrintUpiCustomerReceiptsFlow(
    private val upstream : Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            AutoPrintUpiCustomerReceiptsCollector(
                collector
            )
        )
    }
}
