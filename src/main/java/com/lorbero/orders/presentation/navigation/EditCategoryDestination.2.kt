package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lorbero.orders.presentation.categories.AddEditCategoryScreen

internal class EditCategoryDestination(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // A missing id falls back to 0, still a non-null id, so the screen stays in edit mode
        // rather than add mode.
        val categoryId = backStackEntry.arguments?.getInt("id") ?: 0
        AddEditCategoryScreen(
            categoryId = categoryId,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
