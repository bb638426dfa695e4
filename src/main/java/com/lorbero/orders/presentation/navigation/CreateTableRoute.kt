/*
 * Adapts the CreateTable screen into an invokable navigation destination whose only navigation is
 * going back.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.tableList.CreateTable

internal class CreateTableRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope : AnimatedContentScope, it : NavBackStackEntry) {
        // Returning pops the top back-stack entry, so whatever screen pushed this one is shown
        // again.
        CreateTable(
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }
}
