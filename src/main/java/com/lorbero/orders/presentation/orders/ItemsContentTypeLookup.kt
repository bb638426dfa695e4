/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.lorbero.orders.presentation.orders

@Suppress("unused")
private class ItemsContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? {
            // An index outside the list makes get throw.
            return contentType(items.get(index) as T)
        }
}
