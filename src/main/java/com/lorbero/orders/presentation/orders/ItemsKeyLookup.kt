/*
 * Turns a per-item key function into a non-null key lookup by list index.
 */
package com.lorbero.orders.presentation.orders

@Suppress("unused")
private class ItemsKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any {
            return key(items.get(index) as T)
        }
}
