package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.orders.OrderDetailsScreen

class OrderDetailsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the argument bundle is missing, the id falls back to 0, so the screen opens with
        // order 0 instead of failing.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        OrderDetailsScreen(orderId = id, onBackClick = { navController.popBackStack() })
    }
}
