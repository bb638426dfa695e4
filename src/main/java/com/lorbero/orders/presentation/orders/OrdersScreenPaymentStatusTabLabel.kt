/*
 * Renders a row of four payment-status tabs whose selection is driven entirely by the caller: the
 * selected key comes in as selectedTab, and a tap reports the tapped tab's key through
 * onTabSelected without changing anything locally.
 */
package com.lorbero.orders.presentation.orders

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.lorbero.orders.R
import com.lorbero.orders.data.model.PaymentStatus

@Composable
internal fun PaymentStatusTabs(
    selectedTab: String?,
    onTabSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each pair is a key and its label, and onTabSelected receives the key rather than the label,
    // so "ALL" or an enum name such as "PAID" reaches the caller whatever the display language.
    val paymentStatusTabs = listOf(
        "ALL" to stringResource(R.string.tab_all),
        PaymentStatus.PENDING.name to stringResource(R.string.tab_pending),
        PaymentStatus.UNPAID.name to stringResource(R.string.tab_unpaid),
        PaymentStatus.PAID.name to stringResource(R.string.tab_paid)
    )

    // Find which tab index is currently selected
    val selectedIndex = paymentStatusTabs.indexOfFirst { (tabValue, _) -> tabValue == selectedTab }
        .coerceAtLeast(0)

    // A null or unrecognised selectedTab makes indexOfFirst return -1, which coerceAtLeast turns
    // into 0, so the ALL tab is shown as selected.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        paymentStatusTabs.forEachIndexed { index, (_, label) ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onTabSelected(paymentStatusTabs[index].first) },
                text = {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = if (index == selectedIndex) {
                            androidx.compose.ui.text.font.FontWeight.SemiBold
                        } else {
                            androidx.compose.ui.text.font.FontWeight.Normal
                        },
                        fontSize = 10.sp,
                    )
                }
            )
        }
    }
}
