/*
 * Shows the orders screen. Back pops the stack, and choosing an order opens its details by passing
 * the integer id to the details route builder.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.orders.OrdersScreen

internal class OrdersDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // Remembered with navController as key, so a new callback is made only when the controller
        // instance changes.
        val onOrderDetails = remember(navController) { { orderId: Int -> navController.navigate(Screen.OrderDetails.createRoute(orderId)) } }
        OrdersScreen(onBack, onOrderDetails)
    }
}
