/*
 * Shows the profile screen in a navigation host; its single back action pops the current entry
 * from the shared controller.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.profile.ProfileScreen

internal class ProfileDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The declared () -> Unit type makes the lambda ignore popBackStack's Boolean result.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        ProfileScreen(onBack)
    }
}
