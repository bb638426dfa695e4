/*
 * Sealed UI events, letting a when over them be exhaustive.
 */
package com.lorbero.orders.presentation.orders

sealed class UiEvent {
    data class ShowToast(val messageRes: Int, val orderId: Int) : UiEvent()
}
