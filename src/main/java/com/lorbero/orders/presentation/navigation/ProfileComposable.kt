/*
 * Hosts the profile screen in an animated navigation destination; its only action pops the current
 * entry, returning to whichever screen opened it.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.profile.ProfileScreen

@Composable
fun AnimatedContentScope.ProfileComposable(
    navController: NavHostController,
    backStack: NavBackStackEntry
) {
    ProfileScreen(
        onNavigateBack = { navController.popBackStack() }
    )
}
