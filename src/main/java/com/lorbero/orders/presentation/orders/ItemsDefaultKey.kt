/*
 * Key function that ignores its argument and returns null for every item.
 */
package com.lorbero.orders.presentation.orders

@Suppress("unused")
private object ItemsDefaultKey: (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
            return null
        }
}
