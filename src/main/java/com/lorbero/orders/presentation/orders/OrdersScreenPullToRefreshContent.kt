/*
 * Builds the orders screen from OrdersViewModel state as a pull-to-refresh container holding a
 * search bar, payment-status tabs, an optional active-filters row and one content area: loading,
 * error, empty or the list. Every user action becomes an OrdersEvent sent to viewModel.onEvent
 * instead of being handled here. One LazyListState is shared between a scroll-watching effect and
 * OrdersList, so the effect can request the next page as the list nears its end.
 */
package com.lorbero.orders.presentation.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorbero.orders.R
import com.lorbero.orders.presentation.components.EmptyState
import com.lorbero.orders.presentation.components.ErrorState
import com.lorbero.orders.presentation.components.LoadingState
import com.lorbero.orders.presentation.components.SearchBar

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OrdersScreenPullToRefreshContent(
    onNavigateToOrderDetails: (Int) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OrdersViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This state is created here rather than inside OrdersList so that the infinite-scroll effect
    // below and the list observe the same scroll position.
    val listState = rememberLazyListState()

    // Handle infinite scrolling
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo }
            .map { layoutInfo ->
                val totalItems = layoutInfo.totalItemsCount
                // With no visible items the index falls back to 0. For an empty list that gives 0
                // >= -3, so the flag is true, and only the hasMorePages check below stops a
                // request.
                val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                // For example, with 20 items a last visible index of 17 gives 17 >= 17, which is
                // true, while index 16 gives false.
                lastVisibleItem >= totalItems - 3 // Load more when 3 items from end
            }
            .distinctUntilChanged()
            .filter { it && state.hasMorePages && !state.isLoadingMore }
            .collect {
                // Because of distinctUntilChanged, this fires once each time the list enters the
                // last-three zone. State is read through its delegate at that moment, so a page
                // already loading or no further pages suppresses the event.
                viewModel.onEvent(OrdersEvent.LoadMoreOrders)
            }
    }

    // The indicator is shown exactly while state.isRefreshing is true, independent of when the
    // pull gesture ends.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { viewModel.onEvent(OrdersEvent.RefreshOrders) },
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            // Search Bar
            SearchBar(
                query = state.searchQuery,
                onQueryChange = { viewModel.onEvent(OrdersEvent.SearchOrders(it)) },
                placeholder = stringResource(R.string.search_orders),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Payment Status Tabs (above filters)
            PaymentStatusTabs(
                selectedTab = state.selectedPaymentStatusTab,
                onTabSelected = { paymentStatus ->
                    viewModel.onEvent(OrdersEvent.SelectPaymentStatusTab(paymentStatus))
                },
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Active Filters Row
            if (state.hasActiveFilters) {
                // This row is shown only when filters are active, and its clear action sends the
                // same ClearFilters event as the empty state's button.
                ActiveFiltersRow(
                    state = state,
                    onClearFilters = { viewModel.onEvent(OrdersEvent.ClearFilters) },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // Content based on state
            when {
                // Branch order sets priority: loading hides any error, and an error hides both the
                // empty state and any orders already held.
                state.isLoading -> {
                    LoadingState(
                        message = stringResource(R.string.loading_orders),
                        modifier = Modifier.fillMaxSize()
                    )
                }

                state.error != null -> {
                    ErrorState(
                        message = state.error ?: stringResource(R.string.unknown_error),
                        onRetry = { viewModel.onEvent(OrdersEvent.LoadOrders) },
                        modifier = Modifier.fillMaxSize()
                    )
                }

                state.filteredOrders.isEmpty() -> {
                    // A search query or an active filter means the list was narrowed, so the text
                    // asks the user to adjust them instead of saying no orders exist yet.
                    val emptyTitle = if (state.searchQuery.isNotEmpty() || state.hasActiveFilters) {
                        stringResource(R.string.no_orders_found)
                    } else {
                        stringResource(R.string.no_orders_yet)
                    }
                    val emptyMessage = if (state.searchQuery.isNotEmpty() || state.hasActiveFilters) {
                        stringResource(R.string.adjust_search_filters)
                    } else {
                        stringResource(R.string.orders_placeholder_message)
                    }
                    // The clear button appears only for active filters; a search query alone gets
                    // the adjusted wording but no button.
                    val actionText = if (state.hasActiveFilters) {
                        stringResource(R.string.clear_filters)
                    } else {
                        null
                    }
                    val onActionClick = if (state.hasActiveFilters) {
                        { viewModel.onEvent(OrdersEvent.ClearFilters) }
                    } else {
                        null
                    }

                    EmptyState(
                        title = emptyTitle,
                        subtitle = emptyMessage,
                        buttonText = actionText,
                        onButtonClick = onActionClick,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                else -> {
                    // The list receives the shared listState and also an onLoadMore callback that
                    // sends LoadMoreOrders, so the list can request pages alongside the scroll
                    // effect above.
                    OrdersList(
                        orders = state.filteredOrders,
                        onOrderClick = onNavigateToOrderDetails,
                        isLoadingMore = state.isLoadingMore,
                        hasMorePages = state.hasMorePages,
                        onLoadMore = { viewModel.onEvent(OrdersEvent.LoadMoreOrders) },
                        viewModel = viewModel,
                        listState = listState,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
