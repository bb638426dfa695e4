/*
 * A one-argument function that returns null for every input, including null.
 */
package com.lorbero.orders.presentation.printer

object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
