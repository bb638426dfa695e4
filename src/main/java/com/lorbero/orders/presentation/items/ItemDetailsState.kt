/*
 * Holds the loading flag, the loaded item and the error text; both nullable fields start as null.
 */
package com.lorbero.orders.presentation.items

import com.lorbero.orders.domain.model.Item

data class ItemDetailsState(
    val isLoading: Boolean = false,
    val item: Item? = null,
    val error: String? = null,
)
