/*
 * Shows the item editor with null initial data, the value EditItemDestination also gets when its
 * "itemData" argument is absent. The back-stack entry is ignored.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.lorbero.orders.presentation.items.AddEditItemScreen

internal class NewItemDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Popping the back stack returns to whichever destination sits below this one.
        AddEditItemScreen(
            initialItemData = null,
            onBackClick = remember(navController) { { navController.popBackStack() } }
        )
    }
}
