/*
 * Gives the order-creation payload its Kotlin shape: Gson fills each property from the snake_case
 * JSON key in its SerializedName, and the nested order object is read into CreateOrder.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that property null.
 */
data class CreateOrderData(@SerializedName("transaction_id")
                           val transactionId: String? = null,
                           @SerializedName("payment_status")
                           val paymentStatus: String? = null,
                           @SerializedName("order_number")
                           val orderNumber: Int? = null,
                           @SerializedName("payment_method")
                           val paymentMethod: String? = null,
                           @SerializedName("order")
                           val order: CreateOrder? = null)
