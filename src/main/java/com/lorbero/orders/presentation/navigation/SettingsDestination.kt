package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.settings.SettingsScreen

internal class SettingsDestination(
    private val navController: NavHostController,
    private val onLogout: () -> Unit
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each navigation callback is remembered per navController, so SettingsScreen gets stable
        // instances across recompositions.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onQrCode = remember(navController) { { url: String -> navController.navigate(Screen.QrCode.createRoute(url)) } }
        val onPaymentSettings = remember { { } }
        val onPrinterSettings = remember(navController) { { navController.navigate(Screen.PrinterSettings.route) } }

        SettingsScreen(onBack, onQrCode, onPaymentSettings, onPrinterSettings, onLogout)
    }
}
