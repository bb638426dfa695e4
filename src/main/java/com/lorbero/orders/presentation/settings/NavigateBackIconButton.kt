package com.lorbero.orders.presentation.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
private fun NavigateBackIconButton(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        // onPrimary is the theme colour for content drawn over primary, and screen readers
        // announce "Back".
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}
