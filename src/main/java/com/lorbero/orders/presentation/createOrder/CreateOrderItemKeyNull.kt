package com.lorbero.orders.presentation.createOrder

// Content type of every list item: none
object CreateOrderItemKeyNull : (Any?) -> Any? {

    /**
     * Every item, including null, gives the same null result.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
