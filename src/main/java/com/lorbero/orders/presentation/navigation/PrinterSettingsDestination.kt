/*
 * Shows the printer settings screen, which reads no arguments. It passes a back callback,
 * remembered per controller, so recompositions reuse the same lambda.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.lorbero.orders.presentation.printer.PrinterSettingsScreen

internal class PrinterSettingsDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // The callback pops the top entry, returning to the previous destination.
        PrinterSettingsScreen(
            onNavigateBack = remember(navController) { { navController.popBackStack() } }
        )
    }
}
