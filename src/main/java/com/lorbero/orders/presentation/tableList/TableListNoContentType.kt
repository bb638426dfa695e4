/*
 * Content-type function that returns null for every argument.
 */
package com.lorbero.orders.presentation.tableList

internal object TableListNoContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
