/*
 * Draws the dashboard's body sections from data handed in by the screen. StatisticsSection lays
 * the prepared statistic items out as a two-column grid of cards, below a heading that also holds
 * the logout button, and StatisticCard draws one item. RecentOrdersSection reads the recent orders
 * from the State it is given, so it recomposes when that list changes. A tap on an order's card
 * routes to the order details callback with that order's id.
 */
package com.lorbero.orders.presentation.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R

/**
 * The figures as cards, two to a row, under a heading with the logout button.
 */
@Composable
fun StatisticsSection(
    statistics: List<StatisticItem>,
    onLogout: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The heading takes weight 1f, which pushes the logout button to the end of the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Overview",
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onLogout) {
                Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = stringResource(R.string.logout))
            }
        }
        // chunked(2) splits the list into rows of two. Seven items give rows of 2, 2, 2 and 1, and
        // an empty list gives no rows.
        statistics.chunked(2).forEach { rowItems ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                rowItems.forEach { item ->
                    StatisticCard(item, Modifier.weight(1f))
                }
                // A lone card in the last row shares the width with an empty weighted spacer, so
                // it keeps half the width instead of stretching across the whole row.
                if (rowItems.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * One statistic: an icon tinted with the item's color, the title, a large value and the subtitle.
 * A trend line in the same color follows only when trend is not null. The icon has no content
 * description because the title next to it names the card.
 */
@Composable
private fun StatisticCard(item: StatisticItem, modifier: Modifier) {
    Card(modifier = modifier) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(item.icon, contentDescription = null, tint = item.color)
                Spacer(modifier = Modifier.width(8.dp))
                Text(item.title, style = MaterialTheme.typography.labelLarge)
            }
            Text(item.value, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(item.subtitle, style = MaterialTheme.typography.bodySmall)
            item.trend?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = item.color) }
        }
    }
}

/**
 * The latest orders from the statistics answer; a tap opens the order, "View all" the orders list.
 */
@Composable
fun RecentOrdersSection(
    onNavigateToOrders: () -> Unit,
    uiState: State<DashboardUiState>,
    onNavigateToOrderDetails: (Int) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Recent orders",
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f)
            )
            TextButton(onClick = onNavigateToOrders) {
                Text("View all")
            }
        }
        // Reading the State's value here ties this section's recomposition to changes in uiState.
        val recentOrders = uiState.value.recentOrders
        // An empty list shows the no-orders text, and the forEach below then draws nothing.
        if (recentOrders.isEmpty()) {
            Text(stringResource(R.string.no_orders_yet), style = MaterialTheme.typography.bodyMedium)
        }
        recentOrders.forEach { order ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onNavigateToOrderDetails(order.id) }
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // A null name becomes empty text, so order 12 without a name reads "#12 "
                        // with a trailing space.
                        Text("#${order.orderNumber} ${order.name.orEmpty()}", style = MaterialTheme.typography.titleSmall)
                        Text(order.createdAt, style = MaterialTheme.typography.bodySmall)
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // The total is printed as it is after a rupee sign, with no number
                        // formatting.
                        Text("₹${order.total}", style = MaterialTheme.typography.titleSmall)
                        // PaymentStatusText returns a composable function, which is called here to
                        // draw the status under the total.
                        PaymentStatusText(order)()
                    }
                }
            }
        }
    }
}
