/*
 * Shows the details screen for one order. It takes the order id from the "id" integer argument and
 * hands over a callback that pops the back stack.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.lorbero.orders.presentation.orders.OrderDetailsScreen

internal class OrderDetailsDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // A null bundle or an absent key both give 0, so orderId can be 0.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        OrderDetailsScreen(
            orderId = id,
            onNavigateBack = remember(navController) { { navController.popBackStack() } }
        )
    }
}
