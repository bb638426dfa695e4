/*
 * Renders a back-arrow icon button that calls the supplied callback when tapped.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun TableListBackButton(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        Icon(
            Icons.Default.ArrowBack,
            contentDescription = "Back"
        )
    }
}
