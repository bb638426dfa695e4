/*
 * Shows the details of an item passed as JSON in the back stack entry's "itemData" argument, which
 * is parsed with Gson. A parsed item is handed to ItemDetailsScreen with a back callback and an
 * edit callback. The edit callback serializes the item again and URL-encodes it for the ItemEdit
 * route. If the argument is missing or cannot be parsed, the entry pops itself instead.
 */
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

internal class ItemDetailsDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val gson = Gson()
        val itemJson = backStackEntry.arguments?.getString("itemData") ?: ""

        // Any parse exception becomes null, so a malformed argument falls through to the pop
        // branch rather than crashing the screen.
        val item: Item? = try {
            gson.fromJson(itemJson, Item::class.java)
        } catch (e: Exception) {
            null
        }

        item?.let { itemData ->
            ItemDetailsScreen(
                item = itemData,
                onNavigateBack = { navController.popBackStack() },
                onEditItem = { itemToEdit ->
                    val itemJsonForEdit = URLEncoder.encode(gson.toJson(itemToEdit), "UTF-8")
                    navController.navigate(Screen.ItemEdit.createRoute(itemJsonForEdit))
                },
            )
        } ?: run {
            // LaunchedEffect runs the pop once, after composition rather than during it.
            LaunchedEffect(Unit) { navController.popBackStack() }
        }
    }
}
