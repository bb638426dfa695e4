package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R
import com.lorbero.orders.data.model.OrdersItem
import java.util.Locale

@Composable
fun TableTotalListContent(list: List<OrdersItem?>?) {
    // Each amount is stored as a string. A null or unparseable value counts as 0.0, so one bad
    // order cannot stop the sum. An empty list sums to 0.0, but a null list leaves every total
    // null.
    val subtotal = list?.sumOf { it?.subtotal?.toDoubleOrNull() ?: 0.0 }
    val discountTotal = list?.sumOf { it?.discountAmount?.toDoubleOrNull() ?: 0.0 }
    val gstTotal = list?.sumOf { it?.gstAmount?.toDoubleOrNull() ?: 0.0 }
    val roundOffTotal = list?.sumOf { it?.roundOff?.toDoubleOrNull() ?: 0.0 }
    // Each order's own total field is summed, not rebuilt from subtotal, discount, GST and round
    // off. The total row can therefore differ from the sum of the rows shown above it.
    val total = list?.sumOf { it?.total?.toDoubleOrNull() ?: 0.0 }
    val gstPercentage = list?.firstOrNull()?.gstPercentage
    val discountCode = list?.firstOrNull()?.discountCode

    // Single unified card for all totals
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Subtotal (if discount or GST exists)
            if ((gstTotal ?: 0.0) > 0.0 || (discountTotal ?: 0.0) > 0.0) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        stringResource(R.string.subtotal_),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        "₹${subtotal?.toAmount()}",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            // Discount
            if ((discountTotal ?: 0.0) > 0.0) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        stringResource(R.string.discount_amount),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        "₹${discountTotal?.toAmount()}",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall

                    )
                }
            }

            // GST & Round Off (grouped together)
            if ((gstTotal ?: 0.0) > 0.0) {
                // Round off is shown only inside this GST branch. A nonzero round-off with zero
                // GST gets no row of its own.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        stringResource(R.string.gst),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        "₹${gstTotal?.toAmount()}",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                // Round Off
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        stringResource(R.string.round_off),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        "₹${roundOffTotal?.toAmount()}",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            // Total Amount - Prominent
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.total_amount),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    "₹${total?.toAmount()}",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        }
    }
}

/**
 * Locale.US keeps the decimal point as '.' on devices whose locale uses ',' instead. "%.2f" gives
 * two places and no thousands separator, so 1234.5 becomes "1234.50" and -0.4 becomes "-0.40".
 */
fun Double.toAmount(): String {
    return String.format(Locale.US, "%.2f", this)
}
