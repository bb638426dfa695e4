/*
 * Reads the geo toggle and distance from the "geo_settings" DataStore as flows, and writes each
 * one through its own suspending edit. Values that were never saved read as false and 100.0.
 */
package com.lorbero.orders.presentation.location

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one shared DataStore instance for this name within the process.
 */
val Context.geoDataStore by preferencesDataStore(name = "geo_settings")

class GeoPreferences(private val context: Context) {

    val geoEnabled: Flow<Boolean> =
        context.geoDataStore.data.map { it[GeoKeys.GEO_ENABLED] ?: false }

    val geoDistance: Flow<Double> =
        context.geoDataStore.data.map { it[GeoKeys.GEO_DISTANCE]?.toDouble() ?: 100.0 }

    suspend fun saveGeoEnabled(value: Boolean) {
        context.geoDataStore.edit { it[GeoKeys.GEO_ENABLED] = value }
    }

    suspend fun saveGeoDistance(value: Double) {
        // Narrowing to Float means a Double read back later may differ slightly from the value
        // that was saved.
        context.geoDataStore.edit { it[GeoKeys.GEO_DISTANCE] = value.toFloat() }
    }
}
