/*
 * Connects the orders screen to navigation: back pops the stack, and choosing an order opens its
 * detail route by numeric id.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.orders.OrdersScreen

@Composable
fun AnimatedContentScope.OrdersComposable(
    navController: NavHostController,
    backStack: NavBackStackEntry
) {
    OrdersScreen(
        onNavigateBack = { navController.popBackStack() },
        onNavigateToOrderDetail = { orderId: Int ->
            navController.navigate(Screen.OrderDetails.createRoute(orderId))
        }
    )
}
