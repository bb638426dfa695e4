package com.lorbero.orders.presentation.components

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * Fetches the device's current location for geo-fencing and hands it to onLocation. Without a
 * location permission nothing is fetched.
 */
class LocationHelper(
    private val context: Context,
    private val onLocation: (lat: Double, lng: Double) -> Unit
) {
    private val locationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationManager.removeUpdates(this)
            onLocation(location.latitude, location.longitude)
        }
    }

    /** A last known fix is used at once; otherwise one update is awaited. */
    @SuppressLint("MissingPermission")
    fun requestLocation() {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        val last = providers.firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
        if (last != null) {
            onLocation(last.latitude, last.longitude)
        } else if (providers.isNotEmpty()) {
            locationManager.requestLocationUpdates(providers.first(), 0L, 0f, listener, Looper.getMainLooper())
        }
    }

    /** Stops a pending update request. */
    fun cleanup() {
        locationManager.removeUpdates(listener)
    }
}
