/*
 * Gson-mapped user record whose storeId is read from the JSON key "store_id".
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("store_id") val storeId: Int
)
