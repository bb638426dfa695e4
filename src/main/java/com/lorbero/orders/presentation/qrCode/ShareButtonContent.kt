/*
 * Supplies a reusable row body for a share button, with a share icon, an 8 dp gap, then the label.
 */
package com.lorbero.orders.presentation.qrCode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a RowScope lambda it fits a button's content slot, which lays the icon, gap and text out in a
 * row.
 */
val shareButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Share, null)
    Spacer(Modifier.width(8.dp))
    Text("Share")
}
