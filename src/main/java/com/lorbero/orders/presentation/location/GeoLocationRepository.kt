/*
 * Sends a geo request to FCMApiService, adding a Bearer prefix to the token for authorization.
 */
package com.lorbero.orders.presentation.location

import com.lorbero.orders.data.api.FCMApiService
import javax.inject.Inject

class GeoLocationRepository @Inject constructor(
    private val api: FCMApiService
) {
    suspend fun callGeoApi(status: Int, lat: Double?, lng: Double?, range: Double, token: String) {
        // A missing latitude or longitude is sent as 0.0.
        api.geoLocation("Bearer $token", status, lat ?: 0.0, lng ?: 0.0, range)
    }
}
