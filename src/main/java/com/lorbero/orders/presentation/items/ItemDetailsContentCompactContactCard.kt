/*
 * Passes the item unchanged to CompactContactTagsCard; the AnimatedVisibilityScope receiver only
 * limits where this can be called.
 */
package com.lorbero.orders.presentation.items

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.lorbero.orders.domain.model.Item

@Composable
internal fun AnimatedVisibilityScope.ItemDetailsContentCompactContactCard(item: Item) {
    CompactContactTagsCard(item)
}
