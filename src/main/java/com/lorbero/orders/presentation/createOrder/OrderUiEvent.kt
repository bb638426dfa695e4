/*
 * Models the two outcomes of placing an order: an error carrying a message, or success.
 */
package com.lorbero.orders.presentation.createOrder

sealed class OrderUiEvent {
    data class OrderError(val message: String) : OrderUiEvent()
    object OrderSuccess : OrderUiEvent()
}
