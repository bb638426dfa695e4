package com.lorbero.orders.presentation.settings

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.lorbero.orders.presentation.theme.ThemeViewModel

/**
 * Theme chip for following the system setting; tapping it while selected sets "SYSTEM" again
 * rather than clearing the choice.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun SystemThemeChip(
    themeViewModel: ThemeViewModel,
    currentTheme:   State<String>,
) {
    // The literal must match the value setThemeMode stores, or the chip never shows as selected.
    val selected = currentTheme.value == "SYSTEM"
    FilterChip(
        selected    = selected,
        onClick     = { themeViewModel.setThemeMode("SYSTEM") },
        label       = { Text("System") },
        leadingIcon = {
            Icon(
                imageVector        = if (selected) Icons.Default.Check else Icons.Default.DarkMode,
                contentDescription = "System theme",
                modifier           = Modifier.size(FilterChipDefaults.IconSize)
            )
        },
        modifier    = Modifier.wrapContentWidth()
    )
}
