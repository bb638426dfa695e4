/*
 * Gson request body that serializes one integer under the JSON key category_notification.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class StoreSettingsRequest(
    @SerializedName("category_notification")
    val categoryNotification: Int
)
