/*
 * Declares Retrofit endpoints that register the device's push token with the store backend,
 * trigger a test push, query push status and post the store's geolocation delivery settings. All
 * of them need the Authorization header and decode into the shared ApiResponse wrapper with no
 * payload.
 */
package com.lorbero.orders.data.api

import com.lorbero.orders.data.model.ApiResponse
import com.lorbero.orders.data.model.FCMTokenRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface FCMApiService {

    @POST("api/store/fcm-token")
    suspend fun updateFCMToken(
        @Header("Authorization") token: String,
        @Body request: FCMTokenRequest
    ): Response<ApiResponse<Unit>>

    // Test FCM notification
    @POST("api/store/test-notification")
    suspend fun testNotification(
        @Header("Authorization") token: String
    ): Response<ApiResponse<Unit>>

    // Get FCM status
    @GET("api/store/fcm-status")
    suspend fun getFCMStatus(
        @Header("Authorization") token: String
    ): Response<ApiResponse<Unit>>

    /**
     * Sends form-encoded fields, with the Int flag and the Doubles written as their string forms.
     * No parameter is nullable, so every field is always present in the form.
     */
    @POST("api/store/geo")
    @FormUrlEncoded
    suspend fun geoLocation(
        @Header("Authorization") token: String,
        @Field("enable_geolocation")
        enableGeolocation: Int,
        @Field("latitude")
        latitude: Double,
        @Field("longitude")
        longitude:Double,
        @Field("max_delivery_radius")
        maxDeliveryRadius:Double
    ): Response<ApiResponse<Unit>>
}
