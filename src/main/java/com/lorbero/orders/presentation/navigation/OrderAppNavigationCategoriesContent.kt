/*
 * Shows the categories screen for its navigation destination and turns the screen's back, add and
 * edit actions into calls on the shared navController. Each action lambda is remembered with
 * navController as the key, so recomposition keeps passing the same instances to CategoriesScreen
 * until the controller changes.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.categories.CategoriesScreen

class OrderAppNavigationCategoriesContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope, @Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry) {
        // The explicit () -> Unit type lets the lambda drop the Boolean that popBackStack returns.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onAddCategory = remember(navController) { { navController.navigate(Screen.CategoryAdd.route) } }
        // The category id goes into the route through Screen.CategoryEdit.createRoute, so the edit
        // destination can read it back from its arguments.
        val onEditCategory: (Int) -> Unit = remember(navController) {
            { categoryId ->
                val route = Screen.CategoryEdit.createRoute(categoryId)
                navController.navigate(route)
            }
        }
        // The arguments are positional, so their order must match CategoriesScreen's parameters.
        CategoriesScreen(onBack, onAddCategory, onEditCategory)
    }
}
