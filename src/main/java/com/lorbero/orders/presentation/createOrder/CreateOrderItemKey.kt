package com.lorbero.orders.presentation.createOrder

// Maps a list index to the key of the item at that index
class CreateOrderItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any? {

    /**
     * Throws if index is outside items. Keys from `key` should be unique and stable.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
