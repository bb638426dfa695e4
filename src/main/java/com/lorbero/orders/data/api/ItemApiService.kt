/*
 * Declares Retrofit endpoints for the store's items: listing (optionally by category), reading
 * one, creating, updating and deleting. Create and image update send the same set of multipart
 * parts, with tags passed as a map whose keys become part names, plus an optional image part. The
 * plain update posts a serialized ItemRequest to the same URL as the multipart update, so the two
 * differ only in how the body is encoded.
 */
package com.lorbero.orders.data.api

import com.lorbero.orders.data.model.ApiResponse
import com.lorbero.orders.data.model.Item
import com.lorbero.orders.data.model.ItemCreateResponse
import com.lorbero.orders.data.model.ItemRequest
import com.lorbero.orders.data.model.ItemsResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ItemApiService {
    /**
     * categoryId defaults to null, and Retrofit omits a null query parameter. A call without it
     * therefore sends no category_id filter at all, while categoryId = 5 yields
     * items?category_id=5.
     */
    @GET("api/store/items")
    suspend fun getItems(
        @Header("Authorization") token: String,
        @Query("category_id") categoryId: Int? = null
    ): Response<ApiResponse<ItemsResponse>>

    @GET("api/store/items/{id}")
    suspend fun getItemById(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<ApiResponse<Item>>

    @Multipart
    @POST("api/store/items")
    suspend fun createItem(
        @Header("Authorization") token: String,
        @Part("name") name: RequestBody,
        @Part("category_id") categoryId: RequestBody,
        @Part("price") price: RequestBody,
        @Part("customizable") customizable: RequestBody,
        @Part("choose_multiple") chooseMultiple: RequestBody,
        @PartMap tags: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part("wm_mobile") wmMobile: RequestBody?,
        @Part("stock_quantity") stockQuantity: RequestBody,
        @Part("manage_stock") manageStock:RequestBody,
        @Part image: MultipartBody.Part?
    ): Response<ApiResponse<ItemCreateResponse>>

    // Regular update without image
    @POST("api/store/items/{id}")
    suspend fun updateItem(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Body request: ItemRequest
    ): Response<ApiResponse<Item>>

    // Update with image using multipart
    @Multipart
    @POST("api/store/items/{id}")
    suspend fun updateItemWithImage(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Part("name") name: RequestBody,
        @Part("category_id") categoryId: RequestBody,
        @Part("price") price: RequestBody,
        @Part("customizable") customizable: RequestBody,
        @Part("choose_multiple") chooseMultiple: RequestBody,
        @PartMap tags: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part("wm_mobile") wmMobile: RequestBody?,
        @Part("stock_quantity") stockQuantity: RequestBody,
        @Part("manage_stock") manageStock:RequestBody,
        @Part image: MultipartBody.Part?
    ): Response<ApiResponse<Item>>


    /**
     * The reply carries no payload, so success can only be judged from the status code and the
     * wrapper's own fields.
     */
    @DELETE("api/store/items/{id}")
    suspend fun deleteItem(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<ApiResponse<Unit>>
}
