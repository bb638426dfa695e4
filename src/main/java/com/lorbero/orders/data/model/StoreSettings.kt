/*
 * Store setting for category notifications, false unless set when constructed.
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class StoreSettings(
    @SerializedName("category_notification") val categoryNotification: Boolean = false
)
