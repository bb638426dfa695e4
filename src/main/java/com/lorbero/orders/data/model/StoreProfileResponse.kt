/*
 * Gson-mapped response that pairs the store's StoreData with its User.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class StoreProfileResponse(
    @SerializedName("store") val store: StoreData,
    @SerializedName("user") val user: User
)
