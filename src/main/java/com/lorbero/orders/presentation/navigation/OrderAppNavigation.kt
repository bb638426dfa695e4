/*
 * Builds the app's navigation host inside a Scaffold, mapping each Screen route to its destination
 * and passing the shared NavHostController so destinations can navigate to each other. The current
 * back stack entry is observed so that the bottom navigation bar and the inner padding appear only
 * outside the splash, login, signup and QR code routes. A NavigationViewModel, supplied by Hilt by
 * default, provides the table-field flag that the bottom bar receives. The same view model and a
 * composition-scoped coroutine scope are handed to the dashboard and settings destinations.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument

/**
 * Callers may pass a different start destination or view model, but the controller must be the one
 * every destination navigates with, since it is passed to all of them.
 */
@Composable
fun OrderAppNavigation(
    navController: NavHostController,
    startDestination: String = Screen.Splash.route,
    viewModel: NavigationViewModel = hiltViewModel()
) {
    val coroutineScope = rememberCoroutineScope()
    // Until the view model's flow emits, the bottom bar is built as if the table field were
    // required.
    val tableFieldRequired by viewModel.tableFieldRequired.collectAsState(initial = true)
    
    // Determine if we are in the main flow (Dashboard, Orders, etc.)
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    // While the graph has no current destination the route is null, so no bar is shown. On the
    // login route the result is false, so the bar is hidden and padding dropped. The QR code check
    // compares against the same pattern string the route is registered with, so it still matches
    // when a url value is present.
    val isMainFlow = currentRoute != null && 
                     currentRoute != Screen.Splash.route && 
                     currentRoute != Screen.Login.route && 
                     currentRoute != Screen.Signup.route && 
                     currentRoute != Screen.QrCode.route 

    // The theme's background is reused as the Scaffold container colour so gaps around the content
    // match the screens.
    val currentColorScheme = MaterialTheme.colorScheme
    val backgroundColor = currentColorScheme.background

    // Inner padding is applied only in the main flow; outside it no bottom bar exists and the
    // content fills the whole Scaffold.
    Scaffold(
        bottomBar = {
            if (isMainFlow) {
                BottomNavigationBar(navController, tableFieldRequired)
            }
        },
        containerColor = backgroundColor
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = if (isMainFlow) Modifier.padding(innerPadding) else Modifier
        ) {
            composable(Screen.Splash.route) {
                // The destination object is invoked with this composable scope and the back stack
                // entry, so it can read the entry's arguments.
                SplashRoute(navController)(this, it)
            }
            composable(Screen.Login.route) {
                LoginDestination(navController)(this, it)
            }
            composable(Screen.Dashboard.route) {
                OrderAppNavigationDashboardContent(navController, coroutineScope, viewModel)(this, it)
            }
            composable(
                route = Screen.QrCode.route,
                arguments = listOf(
                    navArgument("url") { type = NavType.StringType })
            ) {
                OrderAppNavigationQrCodeContent(navController)(this, it)
            }
            composable(Screen.Categories.route) {
                OrderAppNavigationCategoriesContent(navController)(this, it)
            }
            composable(Screen.Items.route) {
                // These three screens are plain composables taking the entry directly instead of
                // invokable destination objects.
                ItemsComposable(navController, it)
            }
            composable(Screen.Orders.route) {
                OrdersComposable(navController, it)
            }
            composable(Screen.Profile.route) {
                ProfileComposable(navController, it)
            }
            composable(Screen.CreateOrder.route) {
                CreateOrderRoute(navController)(this, it)
            }
            composable(Screen.TableList.route) {
                TableListRoute(navController)(this, it)
            }
            composable(Screen.CreateTable.route) {
                CreateTableRoute(navController)(this, it)
            }
            composable(Screen.ChangePassword.route) {
                ChangePasswordRoute(navController)(this, it)
            }
            composable(
                route = Screen.TableOrderDetails.route,
                arguments = listOf(navArgument("tableNumber") { type = NavType.StringType })
            ) {
                TableOrderDetailsRoute(navController)(this, it)
            }
            composable(Screen.Settings.route) {
                SettingsDestination(navController, coroutineScope, viewModel)(this, it)
            }
            // The id segment is read as an integer, so the destination gets an Int from the
            // entry's arguments.
            composable(
                route = Screen.OrderDetails.route,
                arguments = listOf(navArgument("id") { type = NavType.IntType })
            ) {
                // This destination is invoked with the entry only, not with the composable scope.
                OrderDetailsDestination(navController).run { invoke(it) }
            }
            composable(
                route = Screen.ItemEdit.route,
                arguments = listOf(
                    navArgument("itemData") { 
                        // itemData is optional: it may be omitted from the route, and the
                        // destination then reads null.
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                )
            ) {
                EditItemDestination(navController).run { invoke(it) }
            }
            composable(Screen.ItemAdd.route) {
                AddItemDestination(navController)(this, it)
            }
            composable(Screen.Signup.route) {
                SignUpDestination(navController).run { invoke(it) }
            }
            composable(
                route = Screen.ItemDetails.route,
                arguments = listOf(
                    navArgument("itemData") { 
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                )
            ) {
                // Item details exposes a Content function rather than invoke, but it still
                // receives the back stack entry.
                ItemDetailsDestination(navController).run { Content(it) }
            }
            composable(
                route = Screen.CategoryEdit.route,
                arguments = listOf(navArgument("id") { type = NavType.IntType })
            ) {
                // Category editing uses the same integer id argument as order details.
                EditCategoryDestination(navController).run { invoke(it) }
            }
            composable(Screen.CategoryAdd.route) {
                AddCategoryDestination(navController).run { invoke(it) }
            }
            composable(Screen.StoreSettings.route) {
                StoreSettingsDestination(navController).run { invoke(it) }
            }
            composable(Screen.PrinterSettings.route) {
                PrinterSettingsDestination(navController).run { invoke(it) }
            }
            composable(Screen.IconSelection.route) {
                IconSelectionDestination(navController)(this, it)
            }
        }
    }
}
