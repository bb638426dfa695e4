package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.screen.StoreSettingsScreen

internal class StoreSettingsDestination(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // No route arguments are read here; back only pops this settings entry off the stack.
        StoreSettingsScreen(onNavigateBack = { navController.popBackStack() })
    }
}
