/*
 * Shows the item editor seeded with the string from the "itemData" argument, and hands it a
 * remembered callback that pops the navigation stack to leave.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.lorbero.orders.presentation.items.AddEditItemScreen

internal class EditItemDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Null when the argument is absent, which is the same value NewItemDestination passes.
        val itemData = backStackEntry.arguments?.getString("itemData")
        AddEditItemScreen(
            initialItemData = itemData,
            onBackClick = remember(navController) { { navController.popBackStack() } }
        )
    }
}
