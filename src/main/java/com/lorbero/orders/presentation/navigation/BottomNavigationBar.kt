/*
 * Draws the bottom navigation bar and keeps it in step with the navigation back stack. The tab
 * list is rebuilt on each composition from tableFieldRequired. The selected tab is the one whose
 * route equals the current destination's route, and a tap navigates to that tab's route.
 */
package com.lorbero.orders.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.TableRestaurant
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.lorbero.orders.R

/**
 * The main-flow tabs; the Tables tab is shown only while the store asks for a table number on
 * orders. A tab tap keeps one copy of each tab on the stack above the dashboard.
 */
@Composable
fun BottomNavigationBar(navController: NavHostController, tableFieldRequired: Boolean) {
    // listOfNotNull drops the null Tables entry, leaving three or four tabs.
    val items = listOfNotNull(
        BottomNavItem(Screen.Dashboard.route, Icons.Filled.Dashboard, R.string.dashboard),
        BottomNavItem(Screen.Orders.route, Icons.Filled.ReceiptLong, R.string.orders),
        if (tableFieldRequired) BottomNavItem(Screen.TableList.route, Icons.Filled.TableRestaurant, R.string.tables) else null,
        BottomNavItem(Screen.Settings.route, Icons.Filled.Settings, R.string.settings)
    )
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null before any destination is shown, and then no tab is selected.
    val currentRoute = navBackStackEntry?.destination?.route

    NavigationBar {
        items.forEach { item ->
            NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = {
                    if (currentRoute != item.route) {
                        // Tapping the tab already shown does nothing. Example: from Dashboard,
                        // going to Orders and then Settings leaves Dashboard and Settings on the
                        // stack, and Orders' saved state comes back when it is tapped again.
                        navController.navigate(item.route) {
                            popUpTo(Screen.Dashboard.route) { saveState = true }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                icon = { Icon(item.icon, contentDescription = null) },
                label = { Text(stringResource(item.labelResId)) }
            )
        }
    }
}
