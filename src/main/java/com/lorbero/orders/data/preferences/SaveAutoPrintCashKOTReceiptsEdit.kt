/*
 * Invoked on MutablePreferences, it stores the captured enabled flag under
 * AUTO_PRINT_CASH_KOT_KEY, in the shape of a DataStore edit transform.
 */
package com.lorbero.orders.data.preferences

class SaveAutoPrintCashKOTReceiptsEdit(
    private val enabled: Boolean
) : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: androidx.datastore.preferences.core.MutablePreferences) {
        preferences[UserPreferences.AUTO_PRINT_CASH_KOT_KEY] = enabled
    }
}
