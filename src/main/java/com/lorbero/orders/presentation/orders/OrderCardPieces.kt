/*
 * Small stateless building blocks for the order screens, plus a mapping from payment method codes
 * to names. Each composable takes only the values it shows and the callbacks it forwards, so the
 * calling screen owns all state and decides what each tap does.
 */
package com.lorbero.orders.presentation.orders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorbero.orders.data.model.OrderItem

/** A label and its value beside an icon, as in the customer card. */
@Composable
fun ModernInfoRow(icon: ImageVector, label: String, value: String) {
    // The icon has no content description, so accessibility services read only the label and
    // value.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(12.dp))
        // The label sits above the value and uses the muted onSurfaceVariant colour.
        Column {
            Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(value, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Medium)
        }
    }
}

/** One ordered item: quantity, name, tags and line total; a tap calls onClick. */
@Composable
fun ModernOrderItemCard(item: OrderItem, onClick: () -> Unit) {
    // Clickable across its full width, so a tap anywhere on the row calls onClick.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("${item.quantity} x", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the name column all the width left over, which keeps the line total
            // pinned to the right end.
            Column(modifier = Modifier.weight(1f)) {
                // A null item name shows as an empty line.
                Text(item.itemName ?: "", style = MaterialTheme.typography.bodyMedium)
                // Null tags become an empty list and tags without a name are dropped. Names Extra
                // cheese, null and No onion give "Extra cheese, No onion"; with no names left the
                // line is skipped.
                val tags = item.tags.orEmpty().mapNotNull { it.name }
                if (tags.isNotEmpty()) {
                    Text(tags.joinToString(", "), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // The line total is printed in its string form after the rupee sign, with no
            // formatting here.
            Text("₹${item.totalPrice}", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** A small chip with an icon and a status text. */
@Composable
fun CompactOrderStatusChip(text: String, painter: Painter) {
    Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.secondaryContainer) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The icon is decorative, with no description, so the text alone carries the status.
            Icon(painter = painter, contentDescription = null, modifier = Modifier.size(14.dp))
            Text(text, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** A full-height coloured action behind a swipeable order card. */
@Composable
fun DeliveryStatusButton(text: String, color: Color, onClick: () -> Unit) {
    // Fills the parent's height at a fixed 80dp width, so the parent decides how tall the action
    // is.
    Surface(
        modifier = Modifier
            .fillMaxHeight()
            .width(80.dp)
            .clickable(onClick = onClick),
        color = color
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The text is always white, so color needs to contrast with white.
            Text(text, color = Color.White, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold)
        }
    }
}

/** Payment method codes as the store sends them: 1 cash, 2 UPI, 3 card. */
fun getPaymentMethodName(paymentMethod: Int?): String = when (paymentMethod) {
    // Codes outside 1 to 3, and null, fall to "Unknown".
    1 -> "Cash"
    2 -> "UPI"
    3 -> "Card"
    else -> "Unknown"
}
