/*
 * Builds the categories screen for a navigation host. Its back action pops the shared
 * NavHostController's stack, and its add and edit actions navigate to category routes.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.categories.CategoriesScreen

internal class CategoriesDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The declared () -> Unit type drops the Boolean that popBackStack returns. Keying
        // remember on navController keeps each callback the same instance across recompositions.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onAddCategory = remember(navController) { { navController.navigate(Screen.CategoryAdd.route) } }
        val onEditCategory = remember(navController) { { categoryId: Int -> navController.navigate(Screen.CategoryEdit.createRoute(categoryId)) } }

        CategoriesScreen(onBack, onAddCategory, onEditCategory)
    }
}
