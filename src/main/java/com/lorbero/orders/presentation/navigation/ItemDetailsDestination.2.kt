package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.presentation.items.ItemDetailsScreen
import java.net.URLEncoder

internal class ItemDetailsDestination(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // A missing argument becomes an empty string; Gson returns null for empty input, so it
        // falls through to the pop-back branch.
        val itemDataJson = backStackEntry.arguments?.getString("itemData") ?: ""
        val gson = Gson()
        val item =
            try {
                gson.fromJson(itemDataJson, Item::class.java)
            } catch (e: Exception) {
                null
            }

        if (item != null) {
            ItemDetailsScreen(
                item = item,
                onNavigateBack = { navController.popBackStack() },
                onEditItem = { itemToEdit ->
                    val encodedData =
                        URLEncoder.encode(gson.toJson(itemToEdit), "UTF-8")
                    navController.navigate(Screen.ItemEdit.createRoute(encodedData))
                },
            )
        } else {
            // No usable item data: leave this screen.
            LaunchedEffect(Unit) { navController.popBackStack() }
        }
    }
}
