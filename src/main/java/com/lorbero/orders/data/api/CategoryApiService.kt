/*
 * Declares Retrofit endpoints for listing, creating, updating and deleting store categories, each
 * authorized by a header value the caller supplies. The list endpoint is mapped three times, so a
 * caller can decode the same response as a plain list, as a wrapping object or as raw bytes.
 * Creation is sent as multipart form parts, while updates send a serialized request body.
 */
package com.lorbero.orders.data.api

import com.lorbero.orders.data.model.ApiResponse
import com.lorbero.orders.data.model.CategoriesResponse
import com.lorbero.orders.data.model.Category
import com.lorbero.orders.data.model.CategoryRequest

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface CategoryApiService {
    @GET("api/store/categories")
    suspend fun getCategories(
        @Header("Authorization") token: String
    ): Response<ApiResponse<List<Category>>>

    @GET("api/store/categories")
    suspend fun getCategoriesWrapped(
        @Header("Authorization") token: String
    ): Response<ApiResponse<CategoriesResponse>>

    /**
     * Returns the undecoded body. The caller must read or close it, because an OkHttp ResponseBody
     * holds the connection until then.
     */
    @GET("api/store/categories")
    suspend fun getCategoriesRaw(
        @Header("Authorization") token: String
    ): Response<okhttp3.ResponseBody>

    /**
     * Retrofit skips a null part, so a null description or whatsapp_mobile is left out of the form
     * entirely rather than sent empty. The other four parts are non-null and always present.
     */
    @Multipart
    @POST("api/store/categories")
    suspend fun createCategory(
        @Header("Authorization") token: String,
        @Part("name") name: RequestBody,
        @Part("description") description: RequestBody?,
        @Part("is_active") isActive: RequestBody,
        @Part("sort_order") sortOrder: RequestBody,
        @Part("whatsapp_mobile") whatsappMobile: RequestBody?,
        @Part("store_id") storeId: RequestBody,

        ): Response<ApiResponse<Category>>

    /**
     * The id is placed into the path, and the category fields travel as a serialized body, unlike
     * the multipart form used for creation.
     */
    @PUT("api/store/categories/{id}")
    suspend fun updateCategory(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Body request: CategoryRequest
    ): Response<ApiResponse<Category>>

    @DELETE("api/store/categories/{id}")
    suspend fun deleteCategory(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<ApiResponse<Unit>>
}
