/*
 * Renders a tag string as small, 11sp, medium-weight padded text in the onSecondaryContainer
 * colour.
 */
package com.lorbero.orders.presentation.createOrder

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The text is shown exactly as given. An empty string still takes up the padding space.
 */
@Composable
internal fun CreateOrderTagsText(tagsText: String) =
    Text(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        fontSize = 11.sp,
        text = tagsText,
        fontWeight = FontWeight.Medium,
    )
