/*
 * Gson model carrying mobile and password under those same JSON keys.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("mobile")
    val mobile: String,

    @SerializedName("password")
    val password: String
)
