/*
 * Hosts one table's order details as a destination: it reads the table number argument from the
 * back-stack entry, builds an entry-scoped view model and wires up back and order-detail
 * navigation.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.tableList.TableListDetailsViewModel
import com.lorbero.orders.presentation.tableList.TableOrderDetails

internal class TableOrderDetailsRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope : AnimatedContentScope, backStackEntry : NavBackStackEntry) {
        // A missing arguments bundle or a missing key falls back to an empty string rather than
        // null.
        val tableNumber = backStackEntry.arguments?.getString("tableNumber") ?: ""
        val viewModel: TableListDetailsViewModel = hiltViewModel(backStackEntry)
        // Selecting an order pushes its details route and keeps this screen beneath it on the back
        // stack.
        TableOrderDetails(
            tableNumber = tableNumber,
            onNavigateBack = {
                navController.popBackStack()
            },
            viewModel = viewModel,
            navController = navController,
            onNavigateToOrderDetails = { orderId ->
                navController.navigate(Screen.OrderDetails.createRoute(orderId))
            }
        )
    }
}
