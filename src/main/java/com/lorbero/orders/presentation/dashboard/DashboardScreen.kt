/*
 * Builds the dashboard screen from the view model's uiState flow, which is collected as Compose
 * state. Two effects react to one-shot fields in that state: a login request is acknowledged to
 * the view model and then passed on to onLogout, and an error message is shown as a toast and then
 * cleared. The seven statistic cards are assembled here from the current snapshot. They are
 * handed, together with the State object itself, to the body composable inside the Scaffold. The
 * top bar menu and the floating button only call the navigation callbacks they were given.
 */
package com.lorbero.orders.presentation.dashboard

import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.PendingActions
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R

/**
 * The store's figures and recent orders, with a menu to the other screens and a button for a new
 * order. When the view model asks for login again (logout or a rejected session), onLogout is
 * called.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    onNavigateToCreateOrder: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onNavigateToCategories: () -> Unit,
    onNavigateToItems: () -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToTables: () -> Unit,
    onNavigateToAddItem: () -> Unit,
    onNavigateToAddCategory: () -> Unit,
    onNavigateToOrderDetails: (Int) -> Unit,
    onLogout: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel()
) {
    // Read during composition because the Toast needs a Context, and LocalContext can't be read
    // from inside the effect's coroutine.
    val context = LocalContext.current
    // Kept as a State rather than unwrapped, so it can be passed down and read by child
    // composables, which then recompose on their own when it changes.
    val uiState = viewModel.uiState.collectAsState()
    // Menu open flag. remember keeps it across recompositions but not when the composition is
    // recreated, for example after a configuration change, so the menu then starts closed.
    var showMenu by remember { mutableStateOf(false) }

    // Keyed on the flag, so the effect restarts only when it flips. The check inside skips the
    // false value, including on the first composition.
    LaunchedEffect(uiState.value.shouldNavigateToLogin) {
        if (uiState.value.shouldNavigateToLogin) {
            // Acknowledges the request to the view model first, then hands control to the caller's
            // logout navigation.
            viewModel.onNavigationHandled()
            onLogout()
        }
    }

    // Restarts only when the message value changes, and a null message does nothing. After the
    // toast, clearError is called so the view model can drop the message it has reported.
    LaunchedEffect(uiState.value.errorMessage) {
        uiState.value.errorMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }

    // One snapshot for the rest of this composition. The statistics list is rebuilt from it on
    // every recomposition, and it has to be built here because stringResource can only be called
    // from a composable.
    val state = uiState.value
    val statistics = listOf(
        StatisticItem("Today", "Revenue ${state.todayRevenue}", state.todayOrdersCount.toString(), Icons.Default.ShoppingCart, Color(0xFF2196F3)),
        StatisticItem("This month", "Orders", state.thisMonthOrders.toString(), Icons.Default.CalendarMonth, Color(0xFF673AB7)),
        StatisticItem(stringResource(R.string.unpaid), "Payments", state.pendingOrders.toString(), Icons.Default.Payments, Color(0xFFFF9800)),
        StatisticItem(stringResource(R.string.paid), "Payments", state.completedOrders.toString(), Icons.Default.CheckCircle, Color(0xFF4CAF50)),
        StatisticItem(stringResource(R.string.pending), "Delivery", state.orderDeliveryPending.toString(), Icons.Default.PendingActions, Color(0xFFF44336)),
        StatisticItem(stringResource(R.string.processed), "Delivery", state.orderDeliveryProcessed.toString(), Icons.Default.Sync, Color(0xFF009688)),
        StatisticItem(stringResource(R.string.delivered), "Delivery", state.orderDeliveryCompleted.toString(), Icons.Default.LocalShipping, Color(0xFF3F51B5))
    )

    // The body comes from DashboardPullToRefreshContent, which returns a function that is applied
    // to the Scaffold's padding. It receives the State object rather than the snapshot, along with
    // the cards and the callbacks.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.storeName ?: stringResource(R.string.dashboard)) },
                actions = {
                    IconButton(onClick = { showMenu = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = "Menu")
                    }
                    DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                        // Each entry pairs a label with its callback. On click the menu is closed
                        // first and then the callback runs, so the menu isn't left open when the
                        // caller navigates away. Labels mix literal text with string resources, so
                        // only some of them follow the device language.
                        listOf(
                            "Profile" to onNavigateToProfile,
                            "Categories" to onNavigateToCategories,
                            "Items" to onNavigateToItems,
                            stringResource(R.string.orders) to onNavigateToOrders,
                            stringResource(R.string.tables) to onNavigateToTables,
                            stringResource(R.string.add_item) to onNavigateToAddItem,
                            "Add category" to onNavigateToAddCategory
                        ).forEach { (label, action) ->
                            DropdownMenuItem(
                                text = { Text(label) },
                                onClick = {
                                    showMenu = false
                                    action()
                                }
                            )
                        }
                    }
                }
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = onNavigateToCreateOrder,
                icon = { Icon(Icons.Default.Add, contentDescription = null) },
                text = { Text("New order") }
            )
        },
        content = { padding ->
            DashboardPullToRefreshContent(
                viewModel = viewModel,
                uiState = uiState,
                statistics = statistics,
                onLogout = onLogout,
                onNavigateToOrders = onNavigateToOrders,
                onNavigateToOrderDetails = onNavigateToOrderDetails
            )(padding)
        }
    )
}
