/*
 * Turns a per-item contentType function into an index-based one by reading items at that index
 * first.
 */
package com.lorbero.orders.presentation.tableList

class CreateTableContentTypeAtIndex(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
