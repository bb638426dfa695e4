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

@Composable
fun OrderAppNavigation(
    navController: NavHostController,
    startDestination: String = Screen.Splash.route,
    viewModel: NavigationViewModel = hiltViewModel()
) {
    // Scope is tied to this composable and shared with Dashboard and Settings, so their launched
    // work is cancelled when this navigation leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Until the flow emits, the bottom bar is built as if a table is required, so it can change
    // once the real value arrives.
    val tableFiledRequired by viewModel.tableFiledRequired.collectAsState(initial = true)
    
    // Determine if we are in the main flow (Dashboard, Orders, etc.)
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // For routes with arguments, destination.route is the route pattern rather than the filled-in
    // path, so it can be compared with Screen routes such as QrCode.
    val currentRoute = navBackStackEntry?.destination?.route
    // Null before the first destination is attached, so no bottom bar is shown on the first frame.
    // Any new full-screen route outside the main flow must be excluded here, or it gets the bar
    // and padding.
    val isMainFlow = currentRoute != null && 
                     currentRoute != Screen.Splash.route && 
                     currentRoute != Screen.Login.route && 
                     currentRoute != Screen.Signup.route && 
                     currentRoute != Screen.QrCode.route 

    val currentColorScheme = MaterialTheme.colorScheme
    val backgroundColor = currentColorScheme.background

    // innerPadding is applied only while the bar is shown, so screens outside the main flow use
    // the whole Scaffold area.
    Scaffold(
        bottomBar = {
            if (isMainFlow) {
                BottomNavigationBar(navController, tableFiledRequired)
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
                splashScreen(navController)
            }
            composable(Screen.Login.route) {
                loginScreen(navController)
            }
            composable(Screen.Dashboard.route) {
                dashboardScreen(navController, coroutineScope, viewModel)
            }
            composable(
                route = Screen.QrCode.route,
                arguments = listOf(
                    navArgument("url") { type = NavType.StringType })
            ) {
                qrCodeScreen(navController)
            }
            composable(Screen.Categories.route) {
                categoriesScreen(navController)
            }
            composable(Screen.Items.route) {
                itemsScreen(navController)
            }
            composable(Screen.Orders.route) {
                ordersScreen(navController)
            }
            composable(Screen.Profile.route) {
                profileScreen(navController)
            }
            composable(Screen.CreateOrder.route) {
                createOrderScreen(navController)
            }
            composable(Screen.TableList.route) {
                tableListScreen(navController)
            }
            composable(Screen.CreateTable.route) {
                createTableScreen(navController)
            }
            composable(Screen.ChangePassword.route) {
                changePasswordScreen(navController)
            }
            composable(
                route = Screen.TableOrderDetails.route,
                arguments = listOf(navArgument("tableNumber") { type = NavType.StringType })
            ) {
                tableOrderDetailsScreen(navController)
            }
            composable(Screen.Settings.route) {
                settingsScreen(navController, coroutineScope, viewModel)
            }
            // id is parsed as an Int, so callers must put a numeric value in the route.
            composable(
                route = Screen.OrderDetails.route,
                arguments = listOf(navArgument("id") { type = NavType.IntType })
            ) {
                orderDetailsScreen(navController)
            }
            composable(
                route = Screen.ItemEdit.route,
                arguments = listOf(
                    navArgument("itemData") { 
                        // Nullable with a null default, so the route can be opened without
                        // itemData and the screen must handle null.
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                )
            ) {
                itemEditScreen(navController)
            }
            composable(Screen.ItemAdd.route) {
                itemAddScreen(navController)
            }
            composable(Screen.Signup.route) {
                signupScreen(navController)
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
                itemDetailsScreen(navController)
            }
            composable(
                route = Screen.CategoryEdit.route,
                arguments = listOf(navArgument("id") { type = NavType.IntType })
            ) {
                categoryEditScreen(navController)
            }
            composable(Screen.CategoryAdd.route) {
                categoryAddScreen(navController)
            }
            composable(Screen.StoreSettings.route) {
                storeSettingsScreen(navController)
            }
            composable(Screen.PrinterSettings.route) {
                printerSettingsScreen(navController)
            }
        }
    }
}
