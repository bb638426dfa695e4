/*
 * Supplies a reusable row body for a copy button, showing a copy icon, a fixed gap and the label
 * text.
 */
package com.lorbero.orders.presentation.qrCode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A null icon description leaves the label as the only text screen readers announce.
 */
val copyButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.ContentCopy, null)
    Spacer(Modifier.width(8.dp))
    Text("Copy")
}
