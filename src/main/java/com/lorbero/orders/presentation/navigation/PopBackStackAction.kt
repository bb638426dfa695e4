/*
 * Pops the top back-stack entry; being suspend, it must run inside a coroutine.
 */
package com.lorbero.orders.presentation.navigation

import androidx.navigation.NavHostController

internal suspend fun popBackStackAction(navController: NavHostController) {
    navController.popBackStack()
}
