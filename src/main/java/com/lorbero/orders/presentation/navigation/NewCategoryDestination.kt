/*
 * Shows the category editor with a null categoryId, where EditCategoryDestination passes an id
 * read from the arguments. The back-stack entry is never read here.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.lorbero.orders.presentation.categories.AddEditCategoryScreen

internal class NewCategoryDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Keying remember on navController keeps one callback instance across recompositions until
        // the controller changes.
        AddEditCategoryScreen(
            categoryId = null,
            onNavigateBack = remember(navController) { { navController.popBackStack() } }
        )
    }
}
