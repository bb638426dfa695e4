/*
 * Edit transform that stores the held store id, the value StoreIdFlow prefers over token storage.
 */
package com.lorbero.orders.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveStoreIdEdit(private val storeId: Int) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        p1.set(UserPreferences.STORE_ID_KEY, storeId)
    }
}
