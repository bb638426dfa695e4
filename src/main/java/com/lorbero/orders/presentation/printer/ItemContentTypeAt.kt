/*
 * Returns contentType of items[index]; an index out of range throws.
 */
package com.lorbero.orders.presentation.printer

class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
