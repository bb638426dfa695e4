/*
 * Declares Retrofit endpoints for the store's own profile and settings: reading the profile,
 * updating it with an optional logo, toggling notification and stock settings, toggling table
 * input, marking an order printed and updating GST fields. updateProfile and updateTable both post
 * multipart data to the profile URL, and updateTable sends only the accepts_table_input part.
 */
package com.lorbero.orders.data.api

import com.lorbero.orders.data.model.ApiResponse
import com.lorbero.orders.data.model.GstModel
import com.lorbero.orders.data.model.MarkPrintedModel
import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.data.model.StoreProfileResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface StoreApiService {
    @GET("api/store/profile")
    suspend fun getProfile(
        @Header("Authorization") token: String
    ): Response<ApiResponse<StoreProfileResponse>>

    /**
     * A null part (wa_mobiles, lang, payment_method, upi_gateway_key, logo) is omitted, so the
     * store keeps that field; no file is sent without a logo.
     */
    @Multipart
    @POST("api/store/profile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Part("store_name") storeName: RequestBody,
        @Part("mobile") mobile: RequestBody,
        @Part("wa_mobiles") waMobiles: RequestBody?,
        @Part("address") address: RequestBody,
        @Part("city") city: RequestBody,
        @Part("area") area: RequestBody,
        @Part("lang") lang: RequestBody?,
        @Part("payment_method") paymentMethod: RequestBody?,
        @Part("upi_gateway_key") upiGatewayKey: RequestBody?,
        @Part logo: MultipartBody.Part?
    ): Response<ApiResponse<StoreProfile>>

    /**
     * Both parts are non-null, so each settings call must send both values even when only one of
     * them changes.
     */
    @Multipart
    @POST("api/store/settings")
    suspend fun updateSettings(
        @Header("Authorization") token: String,
        @Part("category_notification") categoryNotification: RequestBody,
        @Part("enable_stock") enableStock:RequestBody,
    ): Response<ApiResponse<Unit>>

    /**
     * Shares the profile URL with updateProfile but sends a single part, so the request carries
     * none of the name, address or logo fields.
     */
    @Multipart
    @POST("api/store/profile")
    suspend fun updateTable(
        @Header("Authorization") token: String,
        @Part("accepts_table_input") acceptsTableInput: RequestBody,
    ): Response<ApiResponse<StoreProfile>>

    /**
     * Here the path comes before the header in the parameter list, and since Retrofit binds by
     * annotation, the order matters only to callers. The same URL is mapped in
     * OrderApiService.markOrderAsPrinted, where the reply is decoded as ApiResponse<Order>
     * instead.
     */
    @PUT("api/store/orders/{orderId}/mark-printed")
    suspend fun markOrderPrinted(
        @Path("orderId") orderId: Int,
        @Header("Authorization") token: String,
    ): Response<MarkPrintedModel>

    /**
     * All three fields are non-null and always sent, so the gstin string is posted even when it is
     * empty.
     */
    @POST("api/store/gst")
    @FormUrlEncoded
    suspend fun gstUpdate(
        @Header("Authorization") token: String,
        @Field("enable_gst") enableGst: Int,
        @Field("gst_percentage") gstPercentage: Int,
        @Field("gstin") gstIn: String,
    ): Response<GstModel>
}
