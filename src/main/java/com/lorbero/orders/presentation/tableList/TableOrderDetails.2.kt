package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R
import com.lorbero.orders.presentation.orders.ModernInfoRow

@Composable
fun TableOrderDetailsContent(
    state: TableDetailsState,
    modifier: Modifier = Modifier,
    viewModel: TableListDetailsViewModel,
    tableNumber: String,
    onOrderClick: (Int) -> Unit,
    onPrintClick: (Int) -> Unit
) {
    // Loading wins over error, and error wins over data. When none of the three is set, nothing is
    // drawn.
    when {
        state.isLoading -> CircularProgressIndicator(modifier = modifier)
        state.error != null -> Text(
            text = state.error,
            modifier = modifier,
            color = MaterialTheme.colorScheme.error
        )

        state.data != null -> {
            val data = state.data
            // The rows are built in a plain loop inside a scrolling column rather than a lazy
            // list. Every order is composed at once and scrolls together with the customer card
            // and the button.
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 4.dp
                    )
                ) {
                    Column(
                        modifier = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Person,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = MaterialTheme.colorScheme.onSecondaryContainer,
                            )
                            Text(
                                text = stringResource(R.string.customer_information),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }

                        // Name and mobile come from the first order only. The fallback text shows
                        // when orders is null or empty, when the first entry is null, or when its
                        // field is null.
                        ModernInfoRow(
                            icon = Icons.Outlined.Person,
                            label = stringResource(R.string.name),
                            value = data.orders?.firstOrNull()?.name ?: stringResource(R.string.not_available)
                        )

                        ModernInfoRow(
                            icon = Icons.Outlined.Phone,
                            label = stringResource(R.string.mobile),
                            value = data.orders?.firstOrNull()?.mobile ?: stringResource(R.string.not_available)
                        )
                    }
                }

                // Ids of all orders at this table, sent when the table is marked as paid
                val list = data.orders?.mapNotNull { it?.id.toString() } ?: emptyList()

                // Every row's paid action sends the same event as the button below, with the ids
                // of all orders at the table, so paying from any one row marks the whole table
                // paid.
                state.tableOrders.forEachIndexed { index, item ->
                    val isLastItem = index == state.tableOrders.lastIndex
                    // An order with no id is passed on as 0 when it is opened, printed or has its
                    // delivery status changed.
                    TableOrderListContent(
                        tableOrderItem = item,
                        isLastItem = isLastItem,
                        onPaidClicked = {
                            viewModel.onEvent(
                                TableDetailsEvent.PaidTableOrder(
                                    list, tableNumber = tableNumber
                                )
                            )
                        },
                        viewModel = viewModel,
                        onOrderClick = {
                            onOrderClick(item.id ?: 0)
                        },
                        onDeliveryStatusClicked = { status ->
                            viewModel.updateOrderDeliveryStatus(
                                orderID = item.id ?: 0, deliveryStatus = status
                            )
                        },
                        onPrintClicked = {
                            onPrintClick(item.id?:0)
                        }
                    )
                }

                // This button is shown even when the table has no orders, in which case it sends
                // an empty id list.
                Button(
                    onClick = {
                        viewModel.onEvent(
                            TableDetailsEvent.PaidTableOrder(
                                list, tableNumber = tableNumber
                            )
                        )
                    },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(
                    start = 8.dp,
                    top = 6.dp,
                    end = 12.dp,
                    bottom = 6.dp
                    ),
                    content = {
                        Icon(
                            imageVector = Icons.Default.CheckCircleOutline,
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.mark_as_paid), style = MaterialTheme.typography.bodySmall
                        )
                    }
                )

                // Totals are built from data.orders, while the rows above come from
                // state.tableOrders, so the two can list different orders.
                TableTotalListContent(list = data.orders)
            }
        }
    }
}
