package com.lorbero.orders.presentation.settings

/**
 * Maps every item to null, whatever its value.
 */
private object IconItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
