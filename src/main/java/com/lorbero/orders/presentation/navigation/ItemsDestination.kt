/*
 * Shows the items screen and maps its actions to navigation. Adding goes to a fixed route, while
 * editing and viewing details turn the chosen Item into Gson JSON and pass it URL-encoded inside
 * the target route.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.presentation.items.ItemsScreen
import java.net.URLEncoder

internal class ItemsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onAddItem = remember(navController) { { navController.navigate(Screen.ItemAdd.route) } }
        val onEditItem = remember(navController) { { item: Item ->
            val itemJson = URLEncoder.encode(Gson().toJson(item), "UTF-8").replace("+", "%20")
            navController.navigate(Screen.ItemEdit.createRoute(itemJson))
        } }
        val onItemDetails = remember(navController) { { item: Item ->
            val itemJson = URLEncoder.encode(Gson().toJson(item), "UTF-8").replace("+", "%20")
            navController.navigate(Screen.ItemDetails.createRoute(itemJson))
        } }

        ItemsScreen(onBack, onAddItem, onEditItem, onItemDetails)
    }
}
