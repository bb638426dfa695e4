package com.lorbero.orders.presentation.items

import com.lorbero.orders.domain.model.Item

/**
 * Maps a list index to the content type of the item at that index.
 */
class ItemsListContentTypeAt(private val contentType: (Item) -> Any?, private val items: List<Item>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index must lie within items; contentType may return null.
        return contentType(items[index])
    }
}
