/*
 * Gson model pairing the token string with a nested User object.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("token")
    val token: String,

    @SerializedName("user")
    val user: User
)
