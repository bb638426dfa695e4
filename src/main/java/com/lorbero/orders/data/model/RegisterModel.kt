package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * Register answers with its own envelope; every field may be absent.
 */
data class RegisterModel(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: RegisterData? = null
)

data class RegisterData(
    @SerializedName("token") val token: String? = null,
    @SerializedName("user") val user: User? = null,
    @SerializedName("store") val store: Store? = null
)
