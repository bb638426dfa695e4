package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * What a successful login hands on: the saved token and store ID.
 */
data class LoginResponse(
    @SerializedName("token") val token: String,
    @SerializedName("store_id") val storeId: Int,
    @SerializedName("message") val message: String,
    @SerializedName("user") val user: User?
)
