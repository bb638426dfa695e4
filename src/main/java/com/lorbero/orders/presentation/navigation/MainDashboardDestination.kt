/*
 * Renders the dashboard and maps each of its navigation callbacks onto the shared
 * NavHostController. Most callbacks use a fixed route from Screen, while the order-details
 * callback builds its route from the order id. The logout callback is passed through unchanged
 * from the caller. After the dashboard, UnauthorizedNavigationHandler is composed with the same
 * controller.
 */
package com.lorbero.orders.presentation.navigation

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.dashboard.DashboardScreen

/**
 * navController drives every screen change from the dashboard, while onLogout comes from the
 * caller and is not wrapped here.
 */
internal class MainDashboardDestination(
    private val navController: NavHostController,
    private val onLogout: () -> Unit,
) {
    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        // Every navigate call here pushes onto the back stack without popping, so going back from
        // those screens returns to the dashboard.
        DashboardScreen(
            onNavigateToCreateOrder = {
                navController.navigate(Screen.CreateOrder.route)
            },
            onNavigateToProfile = {
                navController.navigate(Screen.Profile.route)
            },
            onNavigateToCategories = {
                navController.navigate(Screen.Categories.route)
            },
            onNavigateToItems = {
                navController.navigate(Screen.Items.route)
            },
            onNavigateToOrders = {
                navController.navigate(Screen.Orders.route)
            },
            onNavigateToTables = { Log.e("USBPrinterManager", "OrderAppNavigation 2") },
            onNavigateToAddItem = {
                navController.navigate(Screen.ItemAdd.route)
            },
            onNavigateToAddCategory = {
                navController.navigate(Screen.CategoryAdd.route)
            },
            onNavigateToOrderDetails = { orderId ->
                navController.navigate(Screen.OrderDetails.createRoute(orderId))
            },
            onLogout = onLogout,
        )
        // Shares the dashboard's controller, so any navigation it starts acts on the same back
        // stack.
        UnauthorizedNavigationHandler(navController)
    }
}
