/*
 * Shows an order's payment status as a small medium-weight label. Its text and color are both
 * picked from the lowercased status string, so "PAID" and "paid" give the same result.
 */
package com.lorbero.orders.presentation.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorbero.orders.R
import com.lorbero.orders.data.model.RecentOrder

internal class PaymentStatusText(
    private val order: RecentOrder,
) {
    @Composable
    operator fun invoke() {
    // Only "paid" gets the paid text, and "pending" and any other value fall back to the unpaid
    // text.
    Text(
        text =
            when (order.paymentStatus.lowercase()) {
                "paid" -> stringResource(R.string.paid)
                "pending" -> stringResource(R.string.unpaid)
                else -> stringResource(R.string.unpaid)
            },
        modifier =
            Modifier.padding(
                horizontal = 8.dp,
                vertical = 4.dp,
            ),
        color =
            when (order.paymentStatus.lowercase()) {
                "paid" -> Color(0xFF4CAF50)
                "pending" -> Color(0xFFFF9800)
                else -> MaterialTheme.colorScheme.primary
            },
        style =
            MaterialTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.Medium,
            ),
    )
    }

}
