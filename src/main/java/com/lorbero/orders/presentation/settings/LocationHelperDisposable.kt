package com.lorbero.orders.presentation.settings

import androidx.compose.runtime.DisposableEffectResult

import com.lorbero.orders.presentation.components.LocationHelper

/**
 * Small [DisposableEffectResult] implementation used by [SettingsScreen]'s
 * `DisposableEffect` — does nothing when there is no [LocationHelper],
 * otherwise releases the helper's resources when the screen is disposed.
 */
class LocationHelperDisposable(
    private val locationHelper: LocationHelper?,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or restarts on changed keys.
     */
    override fun dispose() {
        locationHelper?.cleanup()
    }
}
