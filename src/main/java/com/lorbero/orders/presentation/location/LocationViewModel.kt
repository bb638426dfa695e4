/*
 * Stores the geofencing toggle and range in preferences and reports the device's geo status to a
 * remote API. Turning it off sends status 0 at once, while turning it on or changing the range
 * while on posts a timestamp on requestLocationEvent for the observer to fetch a location and pass
 * it back to a receive method, which sends status 1. Every API path reads the auth token first and
 * stops without a call when it is null.
 */
package com.lorbero.orders.presentation.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbero.orders.data.preferences.UserPreferences
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class LocationViewModel @Inject constructor(
    private val geoRepo: GeoLocationRepository,
    private val userPreferences: UserPreferences,
    private val geoPreferences: GeoPreferences
) : ViewModel() {

    /**
     * A timestamp is used rather than a flag so each request is a distinct value; LiveData replays
     * its last value to new observers.
     */
    private val _requestLocationEvent = MutableLiveData<Long>()
    val requestLocationEvent: LiveData<Long> = _requestLocationEvent

    fun updateGeoEnabled(enabled: Boolean) {
        // The setting is saved before the token check, so it persists even when no API call
        // follows.
        viewModelScope.launch {
            // 1. Save the setting first
            geoPreferences.saveGeoEnabled(enabled)

            // 2. Get token
            val token = userPreferences.getAuthToken() ?: return@launch

            if (enabled) {
                // Ask the observer to fetch the current location
                _requestLocationEvent.value = System.currentTimeMillis()
            } else {
                // Send the "OFF" signal
                try {
                    geoRepo.callGeoApi(
                        status = 0,
                        lat = null,
                        lng = null,
                        range = 0.0,
                        token = token
                    )
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine still stops when the ViewModel is
                    // cleared; other API failures are dropped.
                    if (e is CancellationException) throw e
                }
            }
        }
    }

    fun onLocationReceived(lat: Double, lng: Double) {
        viewModelScope.launch {
            val token = userPreferences.getAuthToken() ?: return@launch

            // Get the saved distance
            val savedMeters = geoPreferences.geoDistance.first()

            // Convert meters to km
            val distanceKm = savedMeters / 1000.0

            // Make API call!
            try {
                // The stored distance is taken as meters, so 2500 is sent as range 2.5.
                geoRepo.callGeoApi(
                    status = 1,
                    lat = lat,
                    lng = lng,
                    range = distanceKm,
                    token = token
                )
            } catch (e: Exception) {
                if (e is CancellationException) throw e
            }
        }
    }

    fun updateGeoRange(newRange: Double) {
        viewModelScope.launch {
            // 1. Save the new distance
            geoPreferences.saveGeoDistance(newRange)

            // 2. Only request a new location if Geo-fencing is currently turned ON
            val isEnabled = geoPreferences.geoEnabled.first()
            // The new range is already saved, so while off it is simply used on the next enable.
            if (isEnabled) {
                _requestLocationEvent.value = System.currentTimeMillis()
            }
        }
    }

    /**
     * Uses the range passed in rather than the stored one.
     */
    fun onRangeLocationReceived(lat: Double, lng: Double, newRange: Double) {
        viewModelScope.launch {
            val token = userPreferences.getAuthToken() ?: return@launch

            // Convert meters back to km for the API
            val distanceKm = newRange / 1000.0

            // newRange is taken as meters, so 1500 becomes 1.5.
            geoRepo.callGeoApi(
                status = 1,
                lat = lat,
                lng = lng,
                range = distanceKm,
                token = token
            )
        }
    }
}
