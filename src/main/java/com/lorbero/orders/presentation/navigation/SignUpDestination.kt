/*
 * Shows the sign-up screen for a navigation route, popping the back stack on its back action and
 * opening a QR-code route on its other action.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.signUp.SignUpScreen

internal class SignUpDestination(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        SignUpScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToQrCode = { qrData ->
                navController.navigate(Screen.QrCode.createRoute(qrData))
            },
        )
    }
}
