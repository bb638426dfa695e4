/*
 * Shows the icon selection screen in a navigation host, with a single back action that pops the
 * current entry from the shared controller.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.settings.IconSelectionScreen

internal class IconSelectionDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Remembered with navController as key, so recomposition reuses the same callback.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        IconSelectionScreen(onBack)
    }
}
