/*
 * Draws a 64 dp primary-coloured floating action button with an edit icon. A click requests a
 * long-press haptic pulse and then passes the item given to this function to onEditItem.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

import com.lorbero.orders.domain.model.Item

@Composable
internal fun ItemDetailsContentEditFab(hapticFeedback: HapticFeedback, onEditItem: (Item) -> Unit, item: Item) {
    FloatingActionButton(
        onClick = {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            onEditItem(item)
        },
        modifier =
            Modifier
                .size(64.dp)
                .shadow(elevation = 12.dp, shape = CircleShape, ambientColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)),
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        content = {
            Icon(imageVector = Icons.Default.Edit, contentDescription = "Edit")
        },
    )
}
