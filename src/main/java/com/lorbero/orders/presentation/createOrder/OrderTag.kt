/*
 * Pairs a name with an integer price, compared by value as a data class.
 */
package com.lorbero.orders.presentation.createOrder

data class OrderTag(val name: String, val price: Int)
