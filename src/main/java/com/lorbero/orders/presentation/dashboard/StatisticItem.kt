/*
 * Immutable value holder for one statistic's text, icon, color and optional trend label, which
 * defaults to null.
 */
package com.lorbero.orders.presentation.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatisticItem(
    val title: String,
    val subtitle: String,
    val value: String,
    val icon: ImageVector,
    val color: Color,
    val trend: String? = null
)
