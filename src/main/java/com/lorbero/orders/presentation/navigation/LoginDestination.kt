/*
 * Shows the login screen as a navigation destination and maps its success and signup callbacks to
 * navigation that clears back-stack entries.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.auth.LoginScreen

class LoginDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        LoginScreen(
            onLoginSuccess = { 
                navController.navigate(Screen.Dashboard.route) {
                    // The inclusive pop removes Login itself, so Back from Dashboard does not
                    // return to the login form.
                    popUpTo(Screen.Login.route) { inclusive = true }
                }
            },
            onSignupClick = { 
                navController.navigate(Screen.Signup.route) {
                     // Pops through Splash inclusively, so entries from Splash upward are gone
                     // before Signup is pushed.
                     popUpTo(Screen.Splash.route) { inclusive = true }
                }
            }
        )
    }
}
