package com.lorbero.orders.presentation.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lorbero.orders.R
import com.lorbero.orders.presentation.location.LocationViewModel

@Composable
private fun AnimatedVisibilityScope.GeoRangeSection(
    distanceText:      String,
    snapped:           Int,
    viewModel:         SettingsViewModel,
    locationViewModel: LocationViewModel,
) {
    Column {
        Text(stringResource(R.string.geo_range) + " " + distanceText)
        // Drag values snap down, e.g. 57.8 becomes 50, so the range stays in 10..100 in steps of
        // 10. Only the final value goes to locationViewModel, once the drag ends.
        Slider(
            value                 = snapped.toFloat(),
            onValueChange         = {
                // Snap the slider value down to a multiple of 10
                val newRange = ((it / 10).toInt() * 10)
                viewModel.setRange(newRange)
            },
            valueRange            = 10f..100f,
            onValueChangeFinished = {
                locationViewModel.updateGeoRange(viewModel.range.value.toDouble())
            }
        )
    }
}
