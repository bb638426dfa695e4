/*
 * Handles sign-in, sign-up, sign-out and password change against the auth API, and keeps the
 * session's token and store ID in UserPreferences. Login and register write the token and store ID
 * after a successful response. Logout and refreshAuthStatus can clear them, and changePassword
 * reads the stored token for its Bearer header. Each suspend call that talks to the server turns
 * HTTP errors, server-reported failures and thrown exceptions into a failed Result. Callers
 * therefore never see an exception escape.
 */
package com.lorbero.orders.data.repository

import com.google.gson.Gson
import com.lorbero.orders.data.api.AuthApiService
import com.lorbero.orders.data.model.ChangePasswordRequest
import com.lorbero.orders.data.model.ChangePasswordResponse
import com.lorbero.orders.data.model.LoginRequest
import com.lorbero.orders.data.model.LoginResponse
import com.lorbero.orders.data.model.RegisterModel
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.presentation.signUp.RegisterRequest
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Scoped as a single instance, so every caller shares the same API service and the same preference
 * store.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val authApiService: AuthApiService,
    private val userPreferences: UserPreferences
) {
    
    /**
     * Succeeds only when the HTTP call succeeds, the body's success flag is true, data is present,
     * the token is non-blank and the store ID is positive.
     */
    suspend fun login(email: String, password: String): Result<LoginResponse> {
        return try {
            LogUtil.d("AuthRepository", "Making login API call for email: $email")
            val response = authApiService.login(LoginRequest(email, password))

            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!

                if (body.success && body.data != null) {
                    val data = body.data

                    // Validate token
                    if (data.token.isBlank()) {
                        LogUtil.e("AuthRepository", "API returned empty token")
                        // Returning here, before anything is written, leaves any previously stored
                        // token and store ID untouched.
                        return Result.failure(Exception("Authentication failed: Invalid token received"))
                    }

                    // Validate store ID
                    if (data.user.storeId <= 0) {
                        LogUtil.e("AuthRepository", "API returned invalid store ID: ${data.user.storeId}")
                        return Result.failure(Exception("Authentication failed: Invalid store information"))
                    }

                    LogUtil.d(
                        "AuthRepository",
                        "Login API successful. Token: ${data.token.take(10)}..., StoreId: ${data.user.storeId}"
                    )

                    // Save auth data to preferences
                    userPreferences.saveAuthToken(data.token)
                    // Both values are written only after both checks pass, so a rejected login
                    // never stores half a session.
                    userPreferences.saveStoreId(data.user.storeId)

                    // Verify save
                    val savedToken = userPreferences.getAuthToken()
                    // The values are read back only to log them, and they play no part in the
                    // returned Result.
                    val savedStoreId = userPreferences.getStoreId()
                    LogUtil.d("AuthRepository", "Verification - Token: ${savedToken?.take(10) ?: "null"}..., Store ID: $savedStoreId")

                    // A new LoginResponse is built with an empty string and null in its last two
                    // positions, so callers can rely only on the token and store ID it carries.
                    Result.success(LoginResponse(data.token, data.user.storeId, "", null))
                } else {
                    LogUtil.e("AuthRepository", "API returned success=false or null data: ${body.message}")
                    Result.failure(Exception("Authentication failed: ${body.message}"))
                }
            } else {
                // A missing error body becomes "{}", which gives the default message. A body that
                // is not valid JSON makes JSONObject throw, and that ends in the outer catch.
                val body = response.errorBody()?.string() ?: "{}"
                val jsonObj = org.json.JSONObject(body)

                val message = jsonObj.optString("message", "Something went wrong")
                val errorsBuilder = StringBuilder()

                // Keeps only the first message of each field's array. For example,
                // {"errors":{"email":["taken"],"password":["too short"]}} yields two lines,
                // "taken" and "too short".
                if (jsonObj.has("errors")) {
                    val errors = jsonObj.getJSONObject("errors")
                    val keys = errors.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val arr = errors.optJSONArray(key)
                        if (arr != null && arr.length() > 0) {
                            errorsBuilder.append(arr.getString(0)).append("\n")
                        }
                    }
                }

                // Field-level messages take precedence over the top-level message whenever at
                // least one was found.
                val finalMessage = if (errorsBuilder.isNotEmpty()) {
                    errorsBuilder.toString().trim()
                } else {
                    message
                }

                Result.failure(Exception(finalMessage))
            }
        } catch (e: Exception) {
            // Network, parsing and preference errors all end up here as a failure that carries the
            // original exception.
            LogUtil.e("AuthRepository", "Login exception: ${e.message}")
            Result.failure(e)
        }
    }


    /**
     * Returns the whole response body on success.
     */
    suspend fun register(request: RegisterRequest): Result<RegisterModel> {
        return try {
            LogUtil.d("AuthRepository", "Making register API call: $request")
            val response = authApiService.register(request)
            
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()
                // Only an explicit false counts as failure, so a body whose success is null goes
                // down the success path.
                if (body?.success != null && !body.success) {
                    LogUtil.e("AuthRepository", "Register failed: ${body.message}")
                    Result.failure(Exception(body.message))
                } else {
                    val data = body?.data
                    LogUtil.d("AuthRepository", "Register success")
                    val token = data?.token
                    // A blank or absent token is not saved, which keeps whatever token was stored
                    // before.
                    if (!token.isNullOrBlank()) {
                        userPreferences.saveAuthToken(token)
                    }
                    // A missing store ID is stored as 0.
                    userPreferences.saveStoreId(data?.user?.storeId ?: 0)

                    // Verify save
                    val savedToken = userPreferences.getAuthToken()
                    val savedStoreId = userPreferences.getStoreId()
                    LogUtil.d("AuthRepository", "Verification - Token: ${savedToken?.take(10) ?: "null"}..., Store ID: $savedStoreId")
                    Result.success(body!!)
                }
            } else {
                // Builds the error the same way as login, with "Registration failed" as the
                // default. It also logs the raw error body.
                val errorBody = response.errorBody()?.string()
                val errorJson = org.json.JSONObject(errorBody ?: "{}")

                val message = errorJson.optString("message", "Registration failed")
                var fullError = message

                // Log full error body
                LogUtil.e("AuthRepository", "Verification - $errorBody")

                // Extract field-level validation errors if available
                if (errorJson.has("errors")) {
                    val errorsObj = errorJson.getJSONObject("errors")
                    val detailedErrors = StringBuilder()
                    val keys = errorsObj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val arr = errorsObj.optJSONArray(key)
                        if (arr != null && arr.length() > 0) {
                            detailedErrors.append(arr.getString(0)).append("\n")
                        }
                    }
                    // The default message is replaced only if some field had a non-empty array.
                    if (detailedErrors.isNotEmpty()) {
                        fullError = detailedErrors.toString().trim()
                    }
                }
                Result.failure(Exception(fullError))
            }
        } catch (e: Exception) {
            LogUtil.e("AuthRepository", "Register exception: ${e.message}")
            Result.failure(e)
        }
    }
    
    /**
     * Clears local auth data on every path. The result is success whether or not the server
     * accepted the logout, and failure happens only when an exception is thrown, which still
     * clears the data first.
     */
    suspend fun logout(): Result<Unit> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token != null) {
                // Sends the stored token as a Bearer header, with a LoginRequest of two empty
                // strings as the body.
                val response = authApiService.logout(
                    "Bearer $token",
                    LoginRequest("", "") // Empty request body
                )
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()
                    if (body?.success == true) {
                        userPreferences.clearAuthData()
                        Result.success(Unit)
                    } else {
                        userPreferences.clearAuthData()
                        Result.success(Unit)
                    }
                } else {
                    userPreferences.clearAuthData()
                    Result.success(Unit)
                }
            } else {
                userPreferences.clearAuthData()
                Result.success(Unit)
            }
        } catch (e: Exception) {
            // Clear local data even if the API call fails
            userPreferences.clearAuthData()
            Result.failure(e)
        }
    }

    suspend fun changePassword(
        request: ChangePasswordRequest
    ): Result<String> {
        return try {
            // If no token is stored, this fails at once without making a network call.
            val token = userPreferences.getAuthToken()
                ?: return Result.failure(Exception("Token not found"))

            val response = authApiService.changePassword(
                "Bearer $token",
                request
            )

            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.success) {
                    Result.success(body.message)
                } else {
                    // Every message in the errors map is flattened into one list. For example,
                    // {"new_password":["too short","needs a digit"]} becomes "too short" and
                    // "needs a digit" joined by a newline. When errors is null, body.message is
                    // used instead.
                    Result.failure(
                        Exception(
                            body.errors?.values?.flatten()?.joinToString("\n")
                                ?: body.message
                        )
                    )
                }
            } else {
                // A missing or unparseable error body makes the Gson step throw. The inner catch
                // turns that into "Something went wrong", so the outer catch never sees it.
                val errorJson = response.errorBody()?.string()
                val errorMessage = try {
                    val error = Gson().fromJson(
                        errorJson,
                        ChangePasswordResponse::class.java
                    )
                    error.errors?.values?.flatten()?.joinToString("\n")
                        ?: error.message
                } catch (e: Exception) {
                    "Something went wrong"
                }

                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    
    /**
     * Returns the preference store's flow directly, so collectors see later saves and clears.
     */
    fun getAuthToken(): Flow<String?> {
        return userPreferences.authTokenFlow
    }
    
    fun getStoreId(): Flow<Int?> {
        return userPreferences.storeIdFlow
    }
    
    /**
     * Delegates the check entirely to UserPreferences without contacting the server.
     */
    suspend fun isLoggedIn(): Boolean {
        return userPreferences.hasValidAuthentication()
    }
    
    suspend fun validateToken(): Boolean {
        return userPreferences.isTokenValid()
    }
    
    /**
     * Unlike isLoggedIn, this also wipes the stored auth data when the check fails. The Result
     * carries the check's outcome, and it is a failure only if the check or the clearing throws.
     */
    suspend fun refreshAuthStatus(): Result<Boolean> {
        return try {
            val hasValidAuth = userPreferences.hasValidAuthentication()
            if (!hasValidAuth) {
                // Clear invalid auth data
                userPreferences.clearAuthData()
            }
            Result.success(hasValidAuth)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
