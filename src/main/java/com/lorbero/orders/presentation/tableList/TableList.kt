/*
 * Shows the tables reported in TableListViewModel's state, requesting them with
 * TableEvent.LoadTables once on entry. The body shows one of four views, checked in order: a
 * spinner while loading, the error text, an empty-list message, or a list. Each list row is built
 * by TableListRow with the navigation callback and the view model.
 */
package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.lorbero.orders.R

/** Tables that still have open orders; a tap opens that table's orders. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TableList(
    onNavigateBack: () -> Unit,
    onNavigateToTableOrderDetails: (String) -> Unit,
    viewModel: TableListViewModel,
    navController: NavHostController
) {
    // Each new state value recomposes the screen, which then picks its view again.
    val state by viewModel.state.collectAsState()

    // Runs once when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(TableEvent.LoadTables)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.tables)) },
                navigationIcon = { TableListBackButton(onNavigateBack) }
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The branches are tested in order, so loading hides any error and an error hides the
            // tables. For example, isLoading true with an error set still shows only the spinner.
            when {
                state.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                // state.error is read a second time here. The fallback to an empty string only
                // satisfies the String type, since this branch runs after error was seen as
                // non-null.
                state.error != null -> Text(
                    text = state.error ?: "",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.error
                )
                // Reached only when the screen is neither loading nor showing an error.
                state.tables.isEmpty() -> Text("No pending tables", modifier = Modifier.align(Alignment.Center))
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The list is read once, so the count and the content-type lookup use the same
                    // list during this pass.
                    val tables = state.tables
                    // No key is given, so rows are tracked by position. The content type for each
                    // index is looked up through TableListContentTypeAtIndex.
                    items(
                        count = tables.size,
                        contentType = TableListContentTypeAtIndex(TableListNoContentType, tables)
                    ) { index ->
                        TableListRow(this, index, tables, onNavigateToTableOrderDetails, viewModel)
                    }
                }
            }
        }
    }
}

/** One pending table: its number, how many orders are open and their total. */
@Composable
fun TableItem(
    table: TableInfo,
    onClick: () -> Unit,
    viewModel: TableListViewModel
) {
    // The whole card is the tap target for onClick.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text("Table ${table.tableNumber}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                // A null orderCount shows as 0 orders and a null totalAmount as ₹0. The amount is
                // shown in its plain string form without formatting, so a Double of 250.5 would
                // read ₹250.5.
                Text("${table.orderCount ?: 0} orders", style = MaterialTheme.typography.bodyMedium)
            }
            Text("₹${table.totalAmount ?: 0}", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
        }
    }
}
