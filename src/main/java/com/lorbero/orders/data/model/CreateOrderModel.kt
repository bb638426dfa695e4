/*
 * Wraps an order-creation reply as a success flag, a message and a CreateOrderData body, so
 * callers reach the payload through data.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Any of the three stays null when the JSON omits it.
 */
data class CreateOrderModel(
                            @SerializedName("data")
                            val data: CreateOrderData? = null,
                            @SerializedName("success")
                            val success: Boolean? = null,
                            @SerializedName("message")
                            val message: String? = null)
