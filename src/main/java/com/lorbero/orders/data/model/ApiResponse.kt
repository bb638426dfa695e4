package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * The common envelope of the store API: a success flag, a message and the payload under "data".
 */
data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null
)
