/*
 * Builds the app's Compose navigation graph, mapping each Screen route to its screen composable
 * and giving that screen callbacks that push, pop or replace back stack entries. Control starts at
 * startDestination, which is Login unless the caller passes another route. A successful login
 * replaces Login with Dashboard, and Dashboard fans out to profile, categories, items, orders and
 * the add forms. Screens here share data only through route arguments: integer ids for categories
 * and orders, and a URL-encoded Gson JSON copy of an Item for the item edit and details routes.
 * Callbacks are wrapped in remember keyed on the controller, so a screen gets the same lambda
 * instances across recompositions.
 */
package com.lorbero.orders.navigation

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.lorbero.orders.domain.model.Item
import com.lorbero.orders.presentation.auth.LoginScreen
import com.lorbero.orders.presentation.categories.AddEditCategoryScreen
import com.lorbero.orders.presentation.categories.CategoriesScreen
import com.lorbero.orders.presentation.dashboard.DashboardScreen
import com.lorbero.orders.presentation.items.AddEditItemScreen
import com.lorbero.orders.presentation.items.ItemDetailsScreen
import com.lorbero.orders.presentation.items.ItemsScreen
import com.lorbero.orders.presentation.orders.OrderDetailsScreen
import com.lorbero.orders.presentation.orders.OrdersScreen
import com.lorbero.orders.presentation.profile.ProfileScreen
import com.lorbero.orders.presentation.settings.SettingsScreen

/**
 * The caller owns navController and must pass the same controller that other code uses to
 * navigate, since every callback here acts on it.
 */
@Composable
fun OrderAppNavigation(
    navController: NavHostController,
    startDestination: String = Screen.Login.route
) {
    NavHost(navController, startDestination) {
        composable(Screen.Login.route) {
            val onLoginSuccess = remember(navController) {
                {
                    // Popping up to and including Login removes the login entry, so pressing back
                    // on Dashboard does not return to the login form.
                    navController.navigate(Screen.Dashboard.route) {
                        popUpTo(Screen.Login.route) { inclusive = true }
                    }
                }
            }
            // Cancel is wired to an empty lambda, so LoginScreen's cancel action has no navigation
            // effect.
            val onLoginCancel = remember { {} }
            LoginScreen(
                onLoginSuccess = onLoginSuccess,
                onLoginCancel = onLoginCancel
            )
        }
        
        composable(Screen.Dashboard.route) {
            val onProfileClick = remember(navController) {
                { navController.navigate(Screen.Profile.route) }
            }
            // Account and profile clicks lead to the same Profile route.
            val onAccountClick = remember(navController) {
                { navController.navigate(Screen.Profile.route) }
            }
            val onCategoriesClick = remember(navController) {
                { navController.navigate(Screen.Categories.route) }
            }
            val onItemsClick = remember(navController) {
                { navController.navigate(Screen.Items.route) }
            }
            val onOrdersClick = remember(navController) {
                { navController.navigate(Screen.Orders.route) }
            }
            // This callback does not navigate; it only writes an error-level log line, and it has
            // no key because it captures nothing that can change.
            val onLogClick = remember<() -> Unit> { { Log.e("USBPrinterManager", "OrderAppNavigation 1 ") } }
            val onAddItemClick = remember(navController) {
                { navController.navigate(Screen.AddItem.route) }
            }
            val onAddCategoryClick = remember(navController) {
                { navController.navigate(Screen.AddCategory.route) }
            }
            // Builds the OrderDetails route from the clicked id through createRoute, which fills
            // the route's orderId argument.
            val onOrderClick = remember(navController) {
                { orderId: Int -> navController.navigate(Screen.OrderDetails.createRoute(orderId)) }
            }
            val onLogoutClick = remember(navController) {
                {
                    // Logout goes back to Login with popUpTo(0) inclusive, so the entries it pops
                    // are not left beneath the login screen.
                    navController.navigate(Screen.Login.route) {
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
            
            DashboardScreen(
                onProfileClick = onProfileClick,
                onAccountClick = onAccountClick,
                onCategoriesClick = onCategoriesClick,
                onItemsClick = onItemsClick,
                onOrdersClick = onOrdersClick,
                onLogClick = onLogClick,
                onAddItemClick = onAddItemClick,
                onAddCategoryClick = onAddCategoryClick,
                onOrderClick = onOrderClick,
                onLogoutClick = onLogoutClick
            )
        }
        
        composable(Screen.Profile.route) {
            // The explicit () -> Unit type makes the lambda return Unit and discard the Boolean
            // result of popBackStack.
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            ProfileScreen(onBack = onBack)
        }
        
        composable(Screen.Settings.route) {
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            // The QR code route comes from the Screen in the presentation.navigation package, not
            // the Screen used by the other routes.
            val onQrCode = remember(navController) {
                { url: String -> 
                    navController.navigate(com.lorbero.orders.presentation.navigation.Screen.QrCode.createRoute(url)) 
                }
            }
            // The server config action is given an empty lambda, so it does nothing from Settings.
            val onNoop = remember { {} }
            SettingsScreen(
                onBack = onBack,
                onQrCode = onQrCode,
                onServerConfig = onNoop
            )
        }
        
        // Declares url as a string argument. The returned content function is called with this
        // composable scope and the back stack entry, so that code reads the argument itself.
        composable(
            route = com.lorbero.orders.presentation.navigation.Screen.QrCode.route,
            arguments = listOf(navArgument("url") { type = NavType.StringType })
        ) { backStackEntry ->
            com.lorbero.orders.presentation.navigation.OrderAppNavigationQrCodeContent(navController)(this, backStackEntry)
        }
        
        composable(Screen.Categories.route) {
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            val onAddCategory = remember(navController) {
                { navController.navigate(Screen.AddCategory.route) }
            }
            val onEditCategory = remember(navController) {
                { categoryId: Int -> navController.navigate(Screen.EditCategory.createRoute(categoryId)) }
            }
            CategoriesScreen(
                onBack = onBack,
                onAddCategory = onAddCategory,
                onEditCategory = onEditCategory
            )
        }
        
        // AddEditCategoryScreen is shown without a categoryId here, which lets it use its own
        // default for the add case; EditCategory below passes one.
        composable(Screen.AddCategory.route) {
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            AddEditCategoryScreen(
                onBack = onBack
            )
        }
        
        // If the categoryId argument is missing, the id falls back to 0 and is still passed to the
        // edit screen.
        composable(
            route = Screen.EditCategory.route,
            arguments = listOf(
                navArgument("categoryId") { type = NavType.IntType }
            )
        ) { backStackEntry ->
            val categoryId = backStackEntry.arguments?.getInt("categoryId") ?: 0
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            AddEditCategoryScreen(
                categoryId = categoryId,
                onBack = onBack
            )
        }
        
        composable(Screen.Items.route) {
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            val onAddItem = remember(navController) {
                { navController.navigate(Screen.AddItem.route) }
            }
            // The Item is serialized to JSON and URL-encoded before it goes into the route.
            // URLEncoder turns spaces into "+", and these are changed to "%20" so they come back
            // as spaces when the argument is decoded. For example, a name "Red cup" encodes to
            // Red+cup and then Red%20cup, while a real "+" is already %2B and is left alone.
            val onEditItem = remember(navController) {
                { item: Item ->
                    val itemJson = java.net.URLEncoder.encode(Gson().toJson(item), "UTF-8").replace("+", "%20")
                    navController.navigate(Screen.EditItem.createRoute(itemJson))
                }
            }
            // Details uses the same encoding as edit, so either destination can read the itemData
            // argument the same way.
            val onItemDetails = remember(navController) {
                { item: Item ->
                    val itemJson = java.net.URLEncoder.encode(Gson().toJson(item), "UTF-8").replace("+", "%20")
                    navController.navigate(Screen.ItemDetails.createRoute(itemJson))
                }
            }
            
            ItemsScreen(
                onBack = onBack,
                onAddItem = onAddItem,
                onEditItem = onEditItem,
                onItemDetails = onItemDetails
            )
        }
        
        composable(Screen.AddItem.route) {
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            // As with categories, the add route passes no itemData, unlike EditItem below.
            AddEditItemScreen(
                onBack = onBack
            )
        }
        
        // The argument is a string holding the item JSON. If it is missing, an empty string is
        // passed on, and parsing it is left to AddEditItemScreen.
        composable(
            route = Screen.EditItem.route,
            arguments = listOf(
                navArgument("itemData") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val itemData = backStackEntry.arguments?.getString("itemData") ?: ""
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            AddEditItemScreen(
                itemData = itemData,
                onBack = onBack
            )
        }
        
        composable(
            route = Screen.ItemDetails.route,
            arguments = listOf(
                navArgument("itemData") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val itemData = backStackEntry.arguments?.getString("itemData") ?: ""
            // A new Gson is made on each composition of this entry. Because onEdit is keyed on it,
            // that lambda is rebuilt whenever this block recomposes.
            val gson = Gson()
            // Parsing runs during composition. Malformed JSON throws and is caught as null, and an
            // empty string also yields null from Gson, so both cases reach the else branch.
            val item = try {
                gson.fromJson(itemData, Item::class.java)
            } catch (e: Exception) {
                null
            }
            
            if (item != null) {
                val onBack = remember<() -> Unit>(navController) {
                    { navController.popBackStack() }
                }
                // Re-encodes the edited item the same way as the items list does before navigating
                // to EditItem.
                val onEdit = remember(navController, gson) {
                    { editItem: Item ->
                        val itemJson = java.net.URLEncoder.encode(gson.toJson(editItem), "UTF-8").replace("+", "%20")
                        navController.navigate(Screen.EditItem.createRoute(itemJson))
                    }
                }
                ItemDetailsScreen(
                    item = item,
                    onBack = onBack,
                    onEdit = onEdit
                )
            } else {
                // With no item to show, the entry removes itself. The Unit key runs the pop once
                // per entry in composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    navController.popBackStack()
                }
            }
        }
        
        composable(Screen.Orders.route) {
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            val onOrderClick = remember(navController) {
                { orderId: Int -> navController.navigate(Screen.OrderDetails.createRoute(orderId)) }
            }
            OrdersScreen(
                onBack = onBack,
                onOrderClick = onOrderClick
            )
        }
        
        // A missing orderId falls back to 0, which OrderDetailsScreen receives like any other id.
        composable(
            route = Screen.OrderDetails.route,
            arguments = listOf(
                navArgument("orderId") { type = NavType.IntType }
            )
        ) { backStackEntry ->
            val orderId = backStackEntry.arguments?.getInt("orderId") ?: 0
            val onBack = remember<() -> Unit>(navController) {
                { navController.popBackStack() }
            }
            OrderDetailsScreen(
                orderId = orderId,
                onBack = onBack
            )
        }
    }
}
