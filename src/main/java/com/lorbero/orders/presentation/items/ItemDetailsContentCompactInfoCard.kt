/*
 * Forwards the item and its category list unchanged to CompactInfoCard; the
 * AnimatedVisibilityScope receiver only restricts where this can be called.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.lorbero.orders.domain.model.Category
import com.lorbero.orders.domain.model.Item

@Composable
internal fun AnimatedVisibilityScope.ItemDetailsContentCompactInfoCard(item: Item, categories: List<Category>) {
    CompactInfoCard(item, categories)
}
