/*
 * Hosts the splash screen as a navigation destination and sends it on to either login or the
 * dashboard, removing the splash from the back stack on the way.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.splash.SplashScreen

internal class SplashRoute(
    private val navController : NavHostController
) {
    @Composable
    operator fun invoke(scope : AnimatedContentScope, it : NavBackStackEntry) {
        SplashScreen(
            onNavigateToLogin = {
                navController.navigate(Screen.Login.route) {
                    // Inclusive popUpTo removes Splash itself, so Back from Login cannot return to
                    // it.
                    popUpTo(Screen.Splash.route) { inclusive = true }
                }
            },
            onNavigateToDashboard = {
                navController.navigate(Screen.Dashboard.route) {
                    // The same removal applies before the dashboard is shown.
                    popUpTo(Screen.Splash.route) { inclusive = true }
                }
            }
        )
    }

}
