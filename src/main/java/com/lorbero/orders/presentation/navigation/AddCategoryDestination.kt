/*
 * Shows the category editor in add mode for a navigation route and returns to the previous
 * back-stack entry when the editor closes.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.categories.AddEditCategoryScreen

internal class AddCategoryDestination(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Nothing is read from backStackEntry, so the category id is always null.
        AddEditCategoryScreen(categoryId = null, onNavigateBack = { navController.popBackStack() })
    }
}
