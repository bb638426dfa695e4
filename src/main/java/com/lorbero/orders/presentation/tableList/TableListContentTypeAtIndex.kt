/*
 * Turns a numeric index into the content type of the item at that position; a non-number argument
 * throws.
 */
package com.lorbero.orders.presentation.tableList

internal class TableListContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        contentType.invoke(items[(p1 as Number).toInt()])
}
