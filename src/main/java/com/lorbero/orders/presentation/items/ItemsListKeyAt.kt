package com.lorbero.orders.presentation.items

import com.lorbero.orders.domain.model.Item

/**
 * Maps a list index to the key of the item at that index.
 */
class ItemsListKeyAt(private val key: (Item) -> Any, private val items: List<Item>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws IndexOutOfBoundsException.
        return key(items[index])
    }
}
