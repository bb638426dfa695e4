/*
 * Shows the item editor for a new item as a navigation destination, where going back pops the back
 * stack.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.items.AddEditItemScreen

class AddItemDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A null initialItemData opens the editor empty; scope and backStackEntry are unused.
        AddEditItemScreen(
            initialItemData = null,
            onBackClick = { navController.popBackStack() }
        )
    }
}
