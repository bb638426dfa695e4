package com.lorbero.orders.presentation.items

/**
 * Default selector that yields no value for a list element.
 */
object ItemsListDefaultKey : (Any?) -> Nothing? {
    /**
     * Always returns null, so every element, including null, maps to no key.
     */
    override fun invoke(element: Any?): Nothing? {
        return null
    }
}
