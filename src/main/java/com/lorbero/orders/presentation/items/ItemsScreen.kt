/*
 * Connects ItemsViewModel to the items screen. The screen collects the view model's state and
 * keeps two pieces of its own UI state: a grid-or-list flag and the item waiting for delete
 * confirmation. It hands both, with the state and navigation callbacks, to the top bar actions and
 * the refresh content. User actions reach the view model only as ItemsEvents, and a pull to
 * refresh reloads items but not categories.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.domain.model.Item

/**
 * Items list with search, category chips, grid/list switch, pull to refresh and a delete
 * confirmation. Items and categories are loaded each time the screen enters composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ItemsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToAddItem: () -> Unit,
    onNavigateToEditItem: (Item) -> Unit,
    onNavigateToItemDetails: (Item) -> Unit,
    viewModel: ItemsViewModel = hiltViewModel()
) {
    // Reading state.value inside composables makes them recompose on each new ItemsState.
    val state = viewModel.state.collectAsState()
    // Held with remember, not rememberSaveable, so it goes back to the list view when the screen
    // leaves composition or the activity is recreated.
    val isGridView = remember { mutableStateOf(false) }
    // Null means no dialog. Any item set here, by the content that receives this state, opens the
    // confirmation below.
    val showDeleteDialog = remember { mutableStateOf<Item?>(null) }

    // Keyed on Unit, so recompositions do not rerun it. The two events start separate coroutines,
    // so categories may arrive before items.
    LaunchedEffect(Unit) {
        viewModel.onEvent(ItemsEvent.LoadItems)
        viewModel.onEvent(ItemsEvent.LoadCategories)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Items") },
                navigationIcon = { ItemsScreenBackButton(onNavigateBack)() },
                actions = { ItemsScreenTopBarActions(isGridView)(this) }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onNavigateToAddItem) {
                Icon(Icons.Default.Add, contentDescription = "Add Item")
            }
        }
    ) { padding ->
        PullToRefreshBox(
            isRefreshing = state.value.isLoading,
            onRefresh = { viewModel.onEvent(ItemsEvent.LoadItems) },
            modifier = Modifier.fillMaxSize().padding(padding)
        ) {
            // A new ItemsScreenPullToRefreshContent is built on every recomposition, and its
            // Content runs with it as receiver.
            with(
                ItemsScreenPullToRefreshContent(
                    viewModel, onNavigateToAddItem, onNavigateToItemDetails, onNavigateToEditItem,
                    state, isGridView, showDeleteDialog
                )
            ) { Content() }
        }
    }

    // Drawn after the Scaffold so it sits over it. Cancel or dismiss only clears the pending item.
    // Confirm sends DeleteItem first and then clears it; the list refreshes when the view model
    // reloads after a successful delete.
    showDeleteDialog.value?.let { item ->
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = null },
            title = { Text("Delete Item") },
            text = { Text("Delete \"${item.name}\"?") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.onEvent(ItemsEvent.DeleteItem(item))
                    showDeleteDialog.value = null
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = null }) { Text("Cancel") }
            }
        )
    }
}
