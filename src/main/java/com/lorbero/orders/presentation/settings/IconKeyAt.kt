package com.lorbero.orders.presentation.settings

/**
 * Turns an item-based key function into an index-based one. The index must be within items.
 */
private class IconKeyAt(

    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
