/*
 * Wires the items list screen into navigation. Back pops the stack and add opens a fixed route.
 * Edit or details turns the chosen item into JSON and carries it in the destination route's query
 * string.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.presentation.items.ItemsScreen
import java.net.URLEncoder

@Composable
fun AnimatedContentScope.ItemsComposable(
    navController: NavHostController,
    backStack: NavBackStackEntry
) {
    ItemsScreen(
        onNavigateBack = { navController.popBackStack() },
        onNavigateToAddItem = { navController.navigate(Screen.ItemAdd.route) },
        onNavigateToEditItem = { item: Item ->
            val itemJson = URLEncoder.encode(Gson().toJson(item), "UTF-8").replace("+", "%20")
            navController.navigate(Screen.ItemEdit.createRoute(itemJson))
        },
        onNavigateToItemDetails = { item: Item ->
            val itemJson = URLEncoder.encode(Gson().toJson(item), "UTF-8").replace("+", "%20")
            navController.navigate(Screen.ItemDetails.createRoute(itemJson))
        }
    )
}
