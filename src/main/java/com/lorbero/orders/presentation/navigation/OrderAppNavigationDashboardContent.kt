/*
 * Connects the dashboard screen to navigation. Eight actions push a fixed route, one builds the
 * order-details route from an id, and one logs out. Logout runs in the supplied coroutineScope: it
 * calls viewModel.logout, then replaces the whole back stack with the login screen. Each lambda is
 * remembered with the objects it captures as keys, so DashboardScreen gets stable callbacks across
 * recompositions.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.dashboard.DashboardScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrderAppNavigationDashboardContent(
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val viewModel: NavigationViewModel
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry) {
        val onCreateOrder = remember(navController) { { navController.navigate(Screen.CreateOrder.route) } }
        val onProfile = remember(navController) { { navController.navigate(Screen.Profile.route) } }
        val onCategories = remember(navController) { { navController.navigate(Screen.Categories.route) } }
        val onItems = remember(navController) { { navController.navigate(Screen.Items.route) } }
        val onOrders = remember(navController) { { navController.navigate(Screen.Orders.route) } }
        val onCreateTable = remember(navController) { { navController.navigate(Screen.CreateTable.route) } }
        val onItemAdd = remember(navController) { { navController.navigate(Screen.ItemAdd.route) } }
        val onCategoryAdd = remember(navController) { { navController.navigate(Screen.CategoryAdd.route) } }
        // The order id is put into the route by createRoute, and the details destination reads it
        // from there.
        val onOrderDetails: (Int) -> Unit = remember(navController) {
            { orderId ->
                val route = Screen.OrderDetails.createRoute(orderId)
                navController.navigate(route)
            }
        }
        // The keys include coroutineScope and viewModel because the lambda captures them, so a new
        // scope or view model gives a new callback.
        val onLogout: () -> Unit = remember(coroutineScope, viewModel, navController) {
            {
                // Launching a coroutine keeps the logout work and the navigation that follows it
                // out of the composable call.
                coroutineScope.launch {
                    // A failed logout is swallowed so that navigation to the login screen still
                    // happens afterward.
                    try {
                        viewModel.logout()
                    } catch (e: Exception) {
                        // Go to the login screen even if logout fails
                    }
                    try {
                        navController.navigate(Screen.Login.route) {
                            // popUpTo(0) with inclusive clears every entry, so Back from the login
                            // screen can't return to the dashboard or anything below it.
                            popUpTo(0) { inclusive = true }
                        }
                    } catch (e: Exception) {
                        navController.navigate(Screen.Login.route) {
                            popUpTo(0) { inclusive = true }
                        }
                    }
                }
            }
        }
        // The ten callbacks are passed by position and must stay in DashboardScreen's parameter
        // order.
        DashboardScreen(onCreateOrder, onProfile, onCategories, onItems, onOrders, onCreateTable, onItemAdd, onCategoryAdd, onOrderDetails, onLogout)
    }
}
