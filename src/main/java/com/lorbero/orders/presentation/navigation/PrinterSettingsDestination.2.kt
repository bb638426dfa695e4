package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.printer.PrinterSettingsScreen

internal class PrinterSettingsDestination(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Nothing is read from backStackEntry; back only removes this printer settings entry from
        // the stack.
        PrinterSettingsScreen(onNavigateBack = { navController.popBackStack() })
    }
}
