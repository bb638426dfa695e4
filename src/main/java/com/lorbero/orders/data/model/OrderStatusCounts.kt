/*
 * Counts orders in the pending, processed and delivered states, each as a non-null Int.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class OrderStatusCounts(
    @SerializedName("pending") val pending: Int,
    @SerializedName("processed") val processed: Int,
    @SerializedName("delivered") val delivered: Int
)
