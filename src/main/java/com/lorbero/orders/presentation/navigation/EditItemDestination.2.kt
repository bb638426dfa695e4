package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.items.AddEditItemScreen

class EditItemDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Stays null if there are no arguments or no itemData key, and the screen gets the same
        // value that AddItemDestination passes.
        val itemData = backStackEntry.arguments?.getString("itemData")
        AddEditItemScreen(
            initialItemData = itemData,
            onBackClick = { navController.popBackStack() }
        )
    }
}
