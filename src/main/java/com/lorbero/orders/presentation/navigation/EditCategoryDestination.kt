/*
 * Shows the category editor for an existing category. It reads the numeric id from the back-stack
 * entry's arguments and gives the screen a back callback that pops the navigation stack.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.lorbero.orders.presentation.categories.AddEditCategoryScreen

internal class EditCategoryDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // A null arguments bundle or a missing "id" key both give 0, because Bundle.getInt
        // defaults to 0 and the elvis covers the null bundle.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        AddEditCategoryScreen(
            categoryId = id,
            onNavigateBack = remember(navController) { { navController.popBackStack() } }
        )
    }
}
