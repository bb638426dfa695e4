/*
 * Bundles a bottom navigation entry's route, icon vector and label resource id.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val route: String,
    val icon: ImageVector,
    val labelResId: Int
)
