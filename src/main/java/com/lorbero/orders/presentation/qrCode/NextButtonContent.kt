/*
 * Supplies a text-only row body for a next button, with no icon.
 */
package com.lorbero.orders.presentation.qrCode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val nextButtonContent: @Composable RowScope.() -> Unit = {
    Text("Next")
}
