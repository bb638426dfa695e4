/*
 * Forwards BASE_URL_KEY from each Preferences snapshot downstream; unlike the Boolean collectors
 * it applies no default, so an unset key emits null.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BaseUrlCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val baseUrl = value[UserPreferences.BASE_URL_KEY]
        collector.emit(baseUrl)
    }

}
