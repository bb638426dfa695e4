/*
 * Shows the settings screen and routes its actions: back pops the stack, and the other options
 * navigate to fixed or URL-built routes. Logout calls the view model inside the supplied coroutine
 * scope, then clears the stack to login. These callbacks are not remembered, so each composition
 * passes fresh lambdas.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.settings.SettingsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsDestination(private val navController: NavHostController, private val coroutineScope: CoroutineScope, private val viewModel: NavigationViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SettingsScreen(
            onBackClick = { navController.popBackStack() },
            onShowQrCode = { url -> navController.navigate(Screen.QrCode.createRoute(url)) },
            onChangePassword = { navController.navigate(Screen.ChangePassword.route) },
            onPrinterSettings = { navController.navigate(Screen.PrinterSettings.route) },
            onStoreSettings = { navController.navigate(Screen.StoreSettings.route) },
            onIconSelection = { navController.navigate(Screen.IconSelection.route) },
            onLogout = {
                coroutineScope.launch {
                    // Return to login even when logout fails
                    try {
                        viewModel.logout()
                        // popUpTo(0) with inclusive set removes the existing entries, so pressing
                        // back on login does not return to settings.
                        navController.navigate(Screen.Login.route) { popUpTo(0) { inclusive = true } }
                    } catch (e: Exception) {
                        // Same navigation as the success path, so any Exception thrown by logout
                        // still ends on a cleared login screen.
                        navController.navigate(Screen.Login.route) { popUpTo(0) { inclusive = true } }
                    }
                }
            }
        )
    }
}
