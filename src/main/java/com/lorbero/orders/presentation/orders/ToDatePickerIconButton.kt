package com.lorbero.orders.presentation.orders

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Only sets the flag to true. Nothing here sets it back to false.
 */
private class ToDatePickerIconButton(
    private val showToDatePicker: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = { showToDatePicker.value = true }) {
            // Both date buttons use the same icon, so screen readers tell them apart by this
            // description.
            Icon(Icons.Default.DateRange, contentDescription = "Select to date")
        }
    }
}
