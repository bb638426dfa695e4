/*
 * Builds the signed-in app shell: a Scaffold whose bottom bar and NavHost share one
 * NavHostController, so taps on the bar and navigation from any destination move through a single
 * back stack. Each route is registered with composable(), and its content builds a destination
 * object from that controller and renders it, passing along the NavBackStackEntry that carries any
 * route arguments. The four tab-level screens (dashboard, categories, items and orders) get their
 * own enter, exit and pop transitions, with durations stepping from 300 to 450 ms. All other
 * routes use the host's default transitions, and the logout callback is handed only to the
 * dashboard destination.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

/**
 * The controller defaults to rememberNavController, which keeps the back stack across
 * recomposition and saved-state restore; a caller can pass its own controller to drive or observe
 * navigation from outside.
 */
@Composable
fun MainScreen(
    onLogout: () -> Unit,
    controller: NavHostController = rememberNavController()
) {
    // The bottom bar gets the same controller as the NavHost below, so both act on one back stack.
    // The scaffold's padding is applied to the host so that content is not drawn under the bar.
    Scaffold(
        bottomBar = { BottomNavigationBar(controller, true) },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        NavHost(
            navController = controller, 
            startDestination = Screen.Dashboard.route,
            modifier = Modifier.padding(paddingValues)
        ) {
            // Dashboard is the start destination. It slides a fixed 300 px while fading over 300
            // ms, because the offset lambda ignores the width it is given. It enters from the left
            // on both push and pop, leaves to the left when something is pushed over it, and
            // leaves to the right when popped.
            composable(
                Screen.Dashboard.route,
                enterTransition = {
                    slideInHorizontally(animationSpec = tween(300, easing = FastOutSlowInEasing), initialOffsetX = { -300 }) +
                    fadeIn(animationSpec = tween(300, easing = FastOutSlowInEasing))
                },
                exitTransition = {
                    slideOutHorizontally(animationSpec = tween(300, easing = FastOutSlowInEasing), targetOffsetX = { -300 }) +
                    fadeOut(animationSpec = tween(300, easing = FastOutSlowInEasing))
                },
                popEnterTransition = {
                    slideInHorizontally(animationSpec = tween(300, easing = FastOutSlowInEasing), initialOffsetX = { -300 }) +
                    fadeIn(animationSpec = tween(300, easing = FastOutSlowInEasing))
                },
                popExitTransition = {
                    slideOutHorizontally(animationSpec = tween(300, easing = FastOutSlowInEasing), targetOffsetX = { 300 }) +
                    fadeOut(animationSpec = tween(300, easing = FastOutSlowInEasing))
                }
            ) { MainDashboardDestination(controller, onLogout).run { Content(it) } }
            
            // Categories enters from 300 px to the right on push, so going forward reads as moving
            // right. On pop it comes back in from the left and leaves to the right, mirroring a
            // back gesture. All four animations run 350 ms.
            composable(
                Screen.Categories.route,
                enterTransition = {
                    slideInHorizontally(animationSpec = tween(350, easing = FastOutSlowInEasing), initialOffsetX = { 300 }) +
                    fadeIn(animationSpec = tween(350, easing = FastOutSlowInEasing))
                },
                exitTransition = {
                    slideOutHorizontally(animationSpec = tween(350, easing = FastOutSlowInEasing), targetOffsetX = { -300 }) +
                    fadeOut(animationSpec = tween(350, easing = FastOutSlowInEasing))
                },
                popEnterTransition = {
                    slideInHorizontally(animationSpec = tween(350, easing = FastOutSlowInEasing), initialOffsetX = { -300 }) +
                    fadeIn(animationSpec = tween(350, easing = FastOutSlowInEasing))
                },
                popExitTransition = {
                    slideOutHorizontally(animationSpec = tween(350, easing = FastOutSlowInEasing), targetOffsetX = { 300 }) +
                    fadeOut(animationSpec = tween(350, easing = FastOutSlowInEasing))
                }
            ) { CategoriesDestination(controller)(this, it) }
            
            // Items moves vertically instead. A push rises in from 300 px below while the covered
            // screen leaves upward. Popping reverses this: the screen underneath drops in from
            // above and the popped one slides down, each over 400 ms.
            composable(
                Screen.Items.route,
                enterTransition = {
                    slideInVertically(animationSpec = tween(400, easing = FastOutSlowInEasing), initialOffsetY = { 300 }) +
                    fadeIn(animationSpec = tween(400, easing = FastOutSlowInEasing))
                },
                exitTransition = {
                    slideOutVertically(animationSpec = tween(400, easing = FastOutSlowInEasing), targetOffsetY = { -300 }) +
                    fadeOut(animationSpec = tween(400, easing = FastOutSlowInEasing))
                },
                popEnterTransition = {
                    slideInVertically(animationSpec = tween(400, easing = FastOutSlowInEasing), initialOffsetY = { -300 }) +
                    fadeIn(animationSpec = tween(400, easing = FastOutSlowInEasing))
                },
                popExitTransition = {
                    slideOutVertically(animationSpec = tween(400, easing = FastOutSlowInEasing), targetOffsetY = { 300 }) +
                    fadeOut(animationSpec = tween(400, easing = FastOutSlowInEasing))
                }
            ) { ItemsDestination(controller)(this, it) }
            
            // Orders zooms rather than slides. It grows from 80% scale on enter and pop-enter and
            // shrinks to 80% when covered. On pop it grows to 120% while fading, so leaving looks
            // like moving toward the viewer, with each animation taking 450 ms.
            composable(
                Screen.Orders.route,
                enterTransition = {
                    scaleIn(animationSpec = tween(450, easing = FastOutSlowInEasing), initialScale = 0.8f) +
                    fadeIn(animationSpec = tween(450, easing = FastOutSlowInEasing))
                },
                exitTransition = {
                    scaleOut(animationSpec = tween(450, easing = FastOutSlowInEasing), targetScale = 0.8f) +
                    fadeOut(animationSpec = tween(450, easing = FastOutSlowInEasing))
                },
                popEnterTransition = {
                    scaleIn(animationSpec = tween(450, easing = FastOutSlowInEasing), initialScale = 0.8f) +
                    fadeIn(animationSpec = tween(450, easing = FastOutSlowInEasing))
                },
                popExitTransition = {
                    scaleOut(animationSpec = tween(450, easing = FastOutSlowInEasing), targetScale = 1.2f) +
                    fadeOut(animationSpec = tween(450, easing = FastOutSlowInEasing))
                }
            ) { OrdersDestination(controller)(this, it) }

            // In these calls, this is the AnimatedContentScope the NavHost gives each destination,
            // and it is the NavBackStackEntry; both are passed to the destination's invoke
            // operator. From here down no transitions are set, so the NavHost defaults apply.
            composable(Screen.Profile.route) { ProfileDestination(controller)(this, it) }
            // rememberCoroutineScope is called inside the destination's content, so the scope is
            // cancelled when Settings leaves composition. hiltViewModel resolves against the
            // current back-stack entry, so the view model lives as long as that entry stays on the
            // stack.
            composable(Screen.Settings.route) { SettingsDestination(controller, rememberCoroutineScope(), hiltViewModel())(this, it) }
            composable(Screen.IconSelection.route) { IconSelectionDestination(controller)(this, it) }

            // Category Screens
            composable(Screen.CategoryAdd.route) { NewCategoryDestination(controller).run { invoke(it) } }
            // The id argument is typed as Int, so the destination reads an integer from the
            // entry's arguments rather than a string. It has no default, so it must be supplied
            // whenever this route is navigated to.
            composable(
                route = Screen.CategoryEdit.route,
                arguments = listOf(navArgument("id") { type = NavType.IntType })
            ) { EditCategoryDestination(controller).run { invoke(it) } }

            // Item Screens
            composable(Screen.ItemAdd.route) { NewItemDestination(controller).run { invoke(it) } }
            composable(
                route = Screen.ItemEdit.route,
                arguments = listOf(navArgument("itemData") { 
                    // The item payload travels as a string that may be null. With a null default,
                    // navigating to the route without it still matches, and the destination
                    // receives null instead of failing.
                    type = NavType.StringType 
                    nullable = true
                    defaultValue = null
                })
            ) { EditItemDestination(controller).run { invoke(it) } }

            // Printer Settings
            composable(Screen.PrinterSettings.route) { PrinterSettingsDestination(controller).run { invoke(it) } }

            // Store Settings
            composable(Screen.StoreSettings.route) { StoreSettingsDestination(controller).run { invoke(it) } }

            // Order Details
            composable(
                route = Screen.OrderDetails.route,
                arguments = listOf(navArgument("id") { type = NavType.IntType })
            ) { OrderDetailsDestination(controller).run { invoke(it) } }

            // Item Details
            composable(
                route = Screen.ItemDetails.route,
                arguments = listOf(navArgument("itemData") { 
                    // Details uses the same nullable string contract as the edit route, so both
                    // destinations have to handle a missing payload.
                    type = NavType.StringType 
                    nullable = true
                    defaultValue = null
                })
            ) { ItemDetailsDestination(controller).run { Content(it) } }
        }
    }
}
