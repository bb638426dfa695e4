/*
 * Typed DataStore keys that GeoPreferences uses for the geo toggle and distance.
 */
package com.lorbero.orders.presentation.location

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey

object GeoKeys {
    val GEO_ENABLED = booleanPreferencesKey("geo_enabled")
    /**
     * The distance is stored as a Float even though callers work in Double.
     */
    val GEO_DISTANCE = floatPreferencesKey("geo_distance")
}
