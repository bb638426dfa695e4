/*
 * Declares the Retrofit endpoints for store login, registration, password change and logout. Each
 * call suspends until the HTTP exchange finishes. Login and register send no Authorization header,
 * while password change and logout need a token passed in by the caller.
 */
package com.lorbero.orders.data.api

import com.lorbero.orders.data.model.ApiResponse
import com.lorbero.orders.data.model.ChangePasswordRequest
import com.lorbero.orders.data.model.ChangePasswordResponse
import com.lorbero.orders.data.model.LoginData
import com.lorbero.orders.data.model.LoginRequest
import com.lorbero.orders.data.model.RegisterModel
import com.lorbero.orders.presentation.signUp.RegisterRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApiService {
    @POST("api/store/login")
    suspend fun login(@Body request: LoginRequest): Response<ApiResponse<LoginData>>

    @POST("api/store/register")
    suspend fun register(@Body request: RegisterRequest): Response<RegisterModel>

    /**
     * The token string goes into the Authorization header unchanged, so any scheme prefix must
     * already be part of it. The same applies to every token parameter in these interfaces.
     */
    @POST("api/store/change-password")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Body request: ChangePasswordRequest
    ): Response<ChangePasswordResponse>

    /**
     * Logout sends the same request type as login in its body, together with the header.
     */
    @POST("api/store/logout")
    suspend fun logout(
        @Header("Authorization") token: String,
        @Body request: LoginRequest
    ): Response<ApiResponse<Unit>>
}
