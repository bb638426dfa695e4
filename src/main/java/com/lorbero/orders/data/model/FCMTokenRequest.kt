/*
 * JSON body carrying the device's FCM token under "fcm_token".
 */
package com.lorbero.orders.data.model

import com.google.gson.annotations.SerializedName

data class FCMTokenRequest(
    @SerializedName("fcm_token") val fcmToken: String
)
