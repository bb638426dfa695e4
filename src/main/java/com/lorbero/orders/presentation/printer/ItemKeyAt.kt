/*
 * Returns key of items[index]; an index out of range throws.
 */
package com.lorbero.orders.presentation.printer

class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
