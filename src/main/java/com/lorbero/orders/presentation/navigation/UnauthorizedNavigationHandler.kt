/*
 * Collects the view model's login flag inside a LaunchedEffect. Whenever the flag turns true, it
 * navigates to the login route with the whole back stack cleared, then calls onNavigationHandled
 * so the flag is reset to false.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.lorbero.orders.util.LogUtil

/**
 * Global navigation handler that observes unauthorized events and navigates to login screen.
 */
@Composable
fun UnauthorizedNavigationHandler(
    navController: NavHostController,
    viewModel: UnauthorizedNavigationViewModel = hiltViewModel()
) {
    val shouldNavigateToLogin = viewModel.shouldNavigateToLogin

    // The key is the same StateFlow instance on every recomposition, so the collector starts once
    // and is not restarted by each emission.
    LaunchedEffect(shouldNavigateToLogin) {
        viewModel.shouldNavigateToLogin.collect { shouldNavigate ->
            if (shouldNavigate) {
                LogUtil.d(
                    "UnauthorizedNavigationHandler",
                    "Navigating to login screen due to unauthorized response"
                )
                navController.navigate(Screen.Login.route) {
                    // Clear the entire navigation back stack
                    popUpTo(0) {
                        inclusive = true
                    }
                }
                // A StateFlow drops a value equal to its current one, so without this reset a
                // later true would never be emitted and navigation would not repeat.
                viewModel.onNavigationHandled()
            }
        }
    }
}
