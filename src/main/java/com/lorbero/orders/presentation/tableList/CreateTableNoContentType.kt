/*
 * A contentType function that returns null for every item, whatever the input.
 */
package com.lorbero.orders.presentation.tableList

object CreateTableNoContentType : Function1<Any?, Nothing?> {

    override operator fun invoke(item: Any?): Nothing? = null
}
