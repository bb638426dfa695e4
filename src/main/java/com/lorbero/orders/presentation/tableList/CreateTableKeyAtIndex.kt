/*
 * Turns a per-item key function into an index-based one; an index outside items makes List.get
 * throw.
 */
package com.lorbero.orders.presentation.tableList

class CreateTableKeyAtIndex(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override operator fun invoke(index: Int): Any? {
        return key.invoke(items.get(index))
    }
}
