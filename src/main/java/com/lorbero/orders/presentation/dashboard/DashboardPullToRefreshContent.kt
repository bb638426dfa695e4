/*
 * Renders the dashboard body as a pull-to-refresh, scrollable list with a statistics section above
 * a recent-orders section. The refresh indicator follows isRefreshing in the shared uiState, and a
 * pull calls refreshData on the view model. The navigation and logout callbacks are passed
 * unchanged to the sections.
 */
package com.lorbero.orders.presentation.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Keeps its inputs as constructor fields and draws them when invoked, so an instance is called
 * like a composable function.
 */
internal class DashboardPullToRefreshContent(
    private val viewModel: DashboardViewModel,
    private val uiState: State<DashboardUiState>,
    private val statistics: List<StatisticItem>,
    private val onLogout: () -> Unit,
    private val onNavigateToOrders: () -> Unit,
    private val onNavigateToOrderDetails: (Int) -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
    // Reading uiState.value here makes this composable recompose whenever the refreshing flag
    // changes, which shows or hides the indicator.
    PullToRefreshBox(
        isRefreshing = uiState.value.isRefreshing,
        onRefresh = remember(viewModel) { viewModel::refreshData },
        modifier =
            Modifier
                .fillMaxSize()
                .padding(paddingValues),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // Each section is one list item, so the list scrolls them as two blocks that are 24 dp
            // apart inside 16 dp of padding.
            item {
                // Statistics Section
                StatisticsSection(
                    statistics = statistics,
                    onLogout = onLogout,
                )
            }

            item {
                // Recent Orders Section
                RecentOrdersSection(
                    onNavigateToOrders = onNavigateToOrders,
                    uiState = uiState,
                    onNavigateToOrderDetails = onNavigateToOrderDetails,
                )
            }
        }
    }
    }

}
