/*
 * Order counts split by payment status into pending and paid.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class PaymentStatusCounts(
    @SerializedName("pending") val pending: Int,
    @SerializedName("paid") val paid: Int
)
