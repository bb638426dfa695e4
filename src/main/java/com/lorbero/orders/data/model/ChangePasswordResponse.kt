package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

/**
 * errors maps each field to its messages, as in a validation failure.
 */
data class ChangePasswordResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("errors") val errors: Map<String, List<String>>? = null
)
