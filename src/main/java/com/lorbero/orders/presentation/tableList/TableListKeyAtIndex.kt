/*
 * Turns a numeric index into the key of the item at that position.
 */
package com.lorbero.orders.presentation.tableList

internal class TableListKeyAtIndex(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        key.invoke(items[(p1 as Number).toInt()])
}
