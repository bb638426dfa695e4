package com.lorbero.orders.presentation.orders

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.lorbero.orders.R
import com.lorbero.orders.util.PrintOptionDialog

/**
 * The orders list with its top bar (back, filter, refresh). Orders load when the screen opens;
 * marking one paid offers to print it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrdersScreen(
    onNavigateBack: () -> Unit,
    onNavigateToOrderDetail: (Int) -> Unit,
    viewModel: OrdersViewModel = hiltViewModel()
) {
    val context = rememberUpdatedState(LocalContext.current)
    val showFilterDialog = remember { mutableStateOf(false) }
    val showPrintSelectDialog = remember { mutableStateOf(false) }
    val orderIdForPrint = remember { mutableIntStateOf(0) }
    val state = viewModel.state.collectAsState()

    LaunchedEffect(Unit) {
        viewModel.onEvent(OrdersEvent.LoadOrders)
    }
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect(OrdersScreenToastCollector(context, showPrintSelectDialog, orderIdForPrint))
    }

    val backButton = remember(onNavigateBack) { OrdersScreenBackButton(onNavigateBack) }
    val topBarActions = remember(viewModel) { OrdersScreenTopBarActions(viewModel, showFilterDialog) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.orders)) },
                navigationIcon = { backButton() },
                actions = { with(topBarActions) { invoke() } }
            )
        }
    ) { paddingValues ->
        OrdersScreenPullToRefreshContent(
            onNavigateToOrderDetails = onNavigateToOrderDetail,
            modifier = Modifier.padding(paddingValues),
            viewModel = viewModel
        )
    }

    if (showFilterDialog.value) {
        OrdersFilterDialog(
            state = state.value,
            onApply = { filters ->
                showFilterDialog.value = false
                viewModel.onEvent(OrdersEvent.ApplyFilters(filters))
            },
            onDismiss = { showFilterDialog.value = false }
        )
    }

    PrintOptionDialog(
        show = showPrintSelectDialog.value,
        onDismiss = { showPrintSelectDialog.value = false },
        printCustomerReceipt = { viewModel.enableCustomerPrintAndPrint(true, false, orderIdForPrint.intValue) },
        printKot = { viewModel.enableCustomerPrintAndPrint(false, true, orderIdForPrint.intValue) },
        printBoth = { viewModel.enableCustomerPrintAndPrint(true, true, orderIdForPrint.intValue) }
    )
}
