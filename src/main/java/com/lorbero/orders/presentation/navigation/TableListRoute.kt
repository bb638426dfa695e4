/*
 * Hosts the table list as a navigation destination, giving it a view model tied to this back-stack
 * entry and callbacks for going back or opening one table's order details.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.tableList.TableList
import com.lorbero.orders.presentation.tableList.TableListViewModel

internal class TableListRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope : AnimatedContentScope, backStackEntry : NavBackStackEntry) {
        // Passing the entry scopes the view model to this destination, so it lives as long as the
        // entry stays on the back stack.
        val viewModel: TableListViewModel = hiltViewModel(backStackEntry)
        // createRoute turns a chosen table number into a concrete route that is pushed on top of
        // this list.
        TableList(
            onNavigateBack = {
                navController.popBackStack()
            },
            onNavigateToTableOrderDetails = { tableNumber ->
                navController.navigate(Screen.TableOrderDetails.createRoute(tableNumber))
            },
            viewModel = viewModel,
            navController = navController,
        )
    }
}
