/*
 * Defines the closed set of orders-screen events: objects carry no data, while data classes carry
 * a tab, delivery status, query, filters or order update.
 */
package com.lorbero.orders.presentation.orders

sealed class OrdersEvent {
    object LoadOrders : OrdersEvent()
    object LoadMoreOrders : OrdersEvent()
    object RefreshOrders : OrdersEvent()
    data class SelectPaymentStatusTab(val paymentStatus: String) : OrdersEvent()
    /**
     * The delivery status is nullable, so null is a valid value.
     */
    data class SelectDeliveryStatus(val status: Int?) : OrdersEvent()
    data class SearchOrders(val query: String) : OrdersEvent()
    data class ApplyFilters(val filters: OrderFilters) : OrdersEvent()
    data class UpdateOrderStatus(val orderId: Int, val status: String) : OrdersEvent()
    object ClearFilters : OrdersEvent()
}
