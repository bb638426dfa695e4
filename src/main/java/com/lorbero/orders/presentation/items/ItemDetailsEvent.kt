package com.lorbero.orders.presentation.items

/**
 * Sealed, so a when over these events must cover every subclass.
 */
sealed class ItemDetailsEvent {
    /** Loads the item with the given id. */
    data class LoadItem(val itemId: Int) : ItemDetailsEvent()
}
