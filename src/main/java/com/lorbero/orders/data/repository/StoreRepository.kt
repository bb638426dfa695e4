/*
 * Loads and updates the signed-in store's profile and settings through the store API, and sends a
 * few order actions through the order API. Each call first reads the auth token from
 * UserPreferences and sends it as a Bearer header. A successfully fetched or updated profile is
 * written back to UserPreferences, and the two Flow readers fall back to that cached copy whenever
 * the token is missing or the network call fails. The suspend update methods wrap every outcome in
 * a Result. The print, table and order-proceed calls return nothing and only log or silently stop
 * on failure.
 */
package com.lorbero.orders.data.repository

import android.content.Context
import android.net.Uri
import android.util.Log

import com.lorbero.orders.R
import com.lorbero.orders.data.api.OrderApiService
import com.lorbero.orders.data.api.StoreApiService
import com.lorbero.orders.data.model.toStoreProfile
import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.presentation.orders.OrderStatusRequest

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no mutable fields of its own; all cross-call state, such as the token, store id, cached
 * profile and table-field flag, lives in UserPreferences, so one shared instance is enough.
 */
@Singleton
class StoreRepository @Inject constructor(
    private val storeApiService: StoreApiService,
    private val orderApiService: OrderApiService,
    private val userPreferences: UserPreferences,
    @ApplicationContext private val context: Context
) {
    
    /**
     * Performs a one-shot fetch that reports failure through Result instead of throwing, except
     * for coroutine cancellation.
     */
    suspend fun getStoreProfile(): Result<StoreProfile> {
        return try {
            val token = userPreferences.getAuthToken()
            val storeId = userPreferences.getStoreId()
            
            // The store id is only checked here and is not sent with the request, so a missing id
            // fails early with the localized authentication message.
            if (token.isNullOrBlank() || storeId == null) {
                return Result.failure(Exception(context.getString(R.string.authentication_required)))
            }
            
            val response = storeApiService.getProfile("Bearer $token")
            Log.e("OrderRepository", "getStoreProfile: "+response.raw())
            
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                
                if (apiResponse.success && apiResponse.data != null) {
                    // The store's own mobile value is passed into the mapper alongside the store
                    // object.
                    val storeProfile = apiResponse.data.store.toStoreProfile(apiResponse.data.store.mobile)
                    
                    // Cache the store profile locally
                    userPreferences.cacheStoreProfile(storeProfile)
                    // Only an explicit 0 turns the table field off; null or any other value, for
                    // example 1, saves true.
                    if (apiResponse.data.store.acceptsTableInput != null && apiResponse.data.store.acceptsTableInput == 0){
                        userPreferences.saveTableFieldRequired(false)
                    }else{
                        userPreferences.saveTableFieldRequired(true)
                    }
                    
                    Result.success(storeProfile)
                } else {
                    Result.failure(Exception("Failed to fetch store profile: ${apiResponse.message}"))
                }
            } else {
                Result.failure(Exception("Failed to fetch store profile: ${response.message()}"))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine actually stops instead of
            // receiving it as an ordinary failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Emits one value per collection: the freshly fetched profile, or otherwise the cached
     * profile, which may be null if nothing was ever cached.
     */
    fun getStoreProfileFlow(): Flow<StoreProfile?> = flow {
        val token = userPreferences.getAuthToken()
        val storeId = userPreferences.getStoreId()
        
        if (token.isNullOrBlank() || storeId == null) {
            // If not authenticated, return cached profile
            emit(userPreferences.getCachedStoreProfile())
            return@flow
        }
        
        // Unlike getStoreProfile, this path does not update the table-field preference.
        val response = storeApiService.getProfile("Bearer $token")
        
        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()!!
            
            if (apiResponse.success && apiResponse.data != null) {
                val storeProfile = apiResponse.data.store.toStoreProfile(apiResponse.data.store.mobile)
                
                // Cache the store profile locally
                userPreferences.cacheStoreProfile(storeProfile)
                
                // The fresh profile is cached before it is emitted, so a later offline collection
                // sees this version.
                emit(storeProfile)
            } else {
                // If API call fails, return cached profile
                emit(userPreferences.getCachedStoreProfile())
            }
        } else {
            // If API call fails, return cached profile
            emit(userPreferences.getCachedStoreProfile())
        }
    }.catch {
        // If Flow fails, return cached profile
        emit(userPreferences.getCachedStoreProfile())
    }

    /**
     * Builds the dashboard from the same profile endpoint, pairing the profile with the store's
     * recent orders and using the same cache fallbacks as getStoreProfileFlow.
     */
    fun getDashboardData(): Flow<DashboardData?> = flow {
        val token = userPreferences.getAuthToken()
        val storeId = userPreferences.getStoreId()
        
        // Recent orders are never cached, so every fallback branch pairs the cached profile with
        // an empty list, and emits null when no profile is cached.
        if (token.isNullOrBlank() || storeId == null) {
            // If not authenticated, return cached data
            val cachedProfile = userPreferences.getCachedStoreProfile()
            if (cachedProfile != null) {
                emit(DashboardData(cachedProfile, emptyList()))
            } else {
                emit(null)
            }
            return@flow
        }
        
        val response = storeApiService.getProfile("Bearer $token")
        
        if (response.isSuccessful && response.body() != null) {
            val apiResponse = response.body()!!
            
            if (apiResponse.success && apiResponse.data != null) {
                val storeProfile = apiResponse.data.store.toStoreProfile(apiResponse.data.store.mobile)
                val store = apiResponse.data.store
                // A store with no recentOrders field yields an empty list rather than null.
                val recentOrders = store.recentOrders?: emptyList()
                
                // Cache the data locally
                userPreferences.cacheStoreProfile(storeProfile)

                emit(DashboardData(storeProfile, recentOrders))
            } else {
                // If API call fails, return cached data
                val cachedProfile = userPreferences.getCachedStoreProfile()
                if (cachedProfile != null) {
                    emit(DashboardData(cachedProfile, emptyList()))
                } else {
                    emit(null)
                }
            }
        } else {
            // If API call fails, return cached data
            val cachedProfile = userPreferences.getCachedStoreProfile()
            if (cachedProfile != null) {
                emit(DashboardData(cachedProfile, emptyList()))
            } else {
                emit(null)
            }
        }
    }.catch {
        // If Flow fails, return cached data
        val cachedProfile = userPreferences.getCachedStoreProfile()
        if (cachedProfile != null) {
            emit(DashboardData(cachedProfile, emptyList()))
        } else {
            emit(null)
        }
    }
    
    /**
     * Sends the edited profile as multipart text parts plus an optional logo image and caches the
     * returned profile on success.
     */
    suspend fun updateStoreProfile(
        storeName: String,
        mobile: String,
        whatsappMobiles: String?,
        address: String,
        city: String,
        area: String,
        language: String?,
        paymentMethod: Int?,
        upiGatewayKey: String?,
        logoUri: Uri?
    ): Result<StoreProfile> {
        return try {
            val token = userPreferences.getAuthToken()
            // Only the token is required here; the store id is not checked.
            if (token.isNullOrBlank()) {
                return Result.failure(Exception(context.getString(R.string.authentication_required)))
            }
            
            val storeNameRequest = storeName.toRequestBody("text/plain".toMediaTypeOrNull())
            val mobileRequest = mobile.toRequestBody("text/plain".toMediaTypeOrNull())
            // Nullable inputs stay null rather than becoming empty text parts, so the service call
            // receives null for each field left out.
            val whatsappMobilesRequest = whatsappMobiles?.toRequestBody("text/plain".toMediaTypeOrNull())
            val addressRequest = address.toRequestBody("text/plain".toMediaTypeOrNull())
            val cityRequest = city.toRequestBody("text/plain".toMediaTypeOrNull())
            val areaRequest = area.toRequestBody("text/plain".toMediaTypeOrNull())
            val languageRequest = language?.toRequestBody("text/plain".toMediaTypeOrNull())
            // The payment method is sent as its decimal text, for example 2 becomes "2".
            val paymentMethodRequest = paymentMethod?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
            val upiGatewayKeyRequest = upiGatewayKey?.toRequestBody("text/plain".toMediaTypeOrNull())
            
            // The content Uri is copied into a uniquely named cache file, for example
            // temp_logo_<millis>.jpg, whose name becomes the multipart filename.
            val logoPart = logoUri?.let { uri ->
                val inputStream = context.contentResolver.openInputStream(uri)
                val file = File(context.cacheDir, "temp_logo_${System.currentTimeMillis()}.jpg")
                // If the resolver returns no stream, nothing is written and the file is never
                // created, so the readBytes call below throws and the whole call ends as a failed
                // Result.
                inputStream?.use { input ->
                    file.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                // The whole image is read into memory first, so the temporary file can be deleted
                // in finally even when reading throws.
                val requestFile = try { file.readBytes().toRequestBody("image/*".toMediaTypeOrNull()) } finally { file.delete() }
                MultipartBody.Part.createFormData("logo", file.name, requestFile)
            }
            
            val response = storeApiService.updateProfile(
                "Bearer $token",
                storeNameRequest,
                mobileRequest,
                whatsappMobilesRequest,
                addressRequest,
                cityRequest,
                areaRequest,
                languageRequest,
                paymentMethodRequest,
                upiGatewayKeyRequest,
                logoPart
            )
            
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                
                // The update endpoint returns the profile model directly, so no mapping step is
                // needed before caching.
                if (apiResponse.success && apiResponse.data != null) {
                    val storeProfile = apiResponse.data
                    
                    // Cache the updated profile
                    userPreferences.cacheStoreProfile(storeProfile)
                    
                    Result.success(storeProfile)
                } else {
                    Result.failure(Exception("Failed to update store profile: ${apiResponse.message}"))
                }
            } else {
                Result.failure(Exception("Failed to update store profile: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    // Same as updateStoreProfile, but takes an already prepared logo file
    suspend fun updateStoreProfileWithFile(
        storeName: String,
        mobile: String,
        waMobiles: String?,
        address: String,
        city: String,
        area: String,
        lang: String?,
        paymentMethod: Int?,
        upiGatewayKey: String?,
        logoFile: File?
    ): Result<StoreProfile> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception(context.getString(R.string.authentication_required)))
            }

            val storeNameRequest = storeName.toRequestBody("text/plain".toMediaTypeOrNull())
            val mobileRequest = mobile.toRequestBody("text/plain".toMediaTypeOrNull())
            val whatsappMobilesRequest = waMobiles?.toRequestBody("text/plain".toMediaTypeOrNull())
            val addressRequest = address.toRequestBody("text/plain".toMediaTypeOrNull())
            val cityRequest = city.toRequestBody("text/plain".toMediaTypeOrNull())
            val areaRequest = area.toRequestBody("text/plain".toMediaTypeOrNull())
            val languageRequest = lang?.toRequestBody("text/plain".toMediaTypeOrNull())
            val paymentMethodRequest = paymentMethod?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
            val upiGatewayKeyRequest = upiGatewayKey?.toRequestBody("text/plain".toMediaTypeOrNull())

            // The whole file is read into memory, and the file is not deleted here; it stays the
            // caller's to manage, unlike the temporary copy in updateStoreProfile.
            val logoPart = logoFile?.let { f ->
                val requestFile = f.readBytes().toRequestBody("image/*".toMediaTypeOrNull())
                MultipartBody.Part.createFormData("logo", f.name, requestFile)
            }

            val response = storeApiService.updateProfile(
                "Bearer $token",
                storeNameRequest,
                mobileRequest,
                whatsappMobilesRequest,
                addressRequest,
                cityRequest,
                areaRequest,
                languageRequest,
                paymentMethodRequest,
                upiGatewayKeyRequest,
                logoPart
            )

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                // A response without data counts as a failure even if success is true.
                if (apiResponse.success && apiResponse.data != null) {
                    val storeProfile = apiResponse.data
                    userPreferences.cacheStoreProfile(storeProfile)
                    Result.success(storeProfile)
                } else {
                    Result.failure(Exception("Failed to update store profile: ${apiResponse.message}"))
                }
            } else {
                Result.failure(Exception("Failed to update store profile: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Sends two toggles as text parts holding "1" or "0"; only the token is checked beforehand.
     */
    suspend fun updateStoreSettings(
        categoryNotification: Boolean,
        enableStock: Boolean
    ): Result<Unit> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrBlank()) {
                return Result.failure(Exception(context.getString(R.string.authentication_required)))
            }
            
            val categoryNotificationRequest = (if (categoryNotification) 1 else 0).toString().toRequestBody("text/plain".toMediaTypeOrNull())
            // The inverted condition still maps true to "1" and false to "0", the same as the line
            // above.
            val enableStockRequest = (if (!enableStock) 0 else 1).toString().toRequestBody("text/plain".toMediaTypeOrNull())
            
            val response = storeApiService.updateSettings(
                "Bearer $token",
                categoryNotificationRequest,
                enableStockRequest
            )
            
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                
                // Only the success flag is checked here, because no data is expected back.
                if (apiResponse.success) {
                    Result.success(Unit)
                } else {
                    Result.failure(Exception("Failed to update store settings: ${apiResponse.message}"))
                }
            } else {
                Result.failure(Exception("Failed to update store settings: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Reports an order as printed to the server; the outcome is only logged, and network
     * exceptions propagate to the caller because nothing is caught.
     */
    suspend fun printConfirm(orderID: Int){
        val token = userPreferences.getAuthToken()
        val response = storeApiService.markOrderPrinted(orderID, "Bearer $token")
        if (response.isSuccessful){
            Log.e("SimplePrintService", "printConfirm" )
        }else{
            Log.e("SimplePrintService", "printConfirm: failed" )
        }
    }

    /**
     * Sets the server-side table-input flag and mirrors it locally, returning early with a log
     * entry when no token is stored.
     */
    suspend fun tablePrint(enabled: Boolean){
        val token = userPreferences.getAuthToken()
        if (token.isNullOrEmpty()){
            Log.e("TAG", "tablePrint: No authentication token found" )
            return
        }
        // true is sent as "1" and false as "0".
        val acceptsTableInputRequest = (if (enabled) 1 else 0).toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val response  = storeApiService.updateTable("Bearer $token", acceptsTableInputRequest)
        // The local preference is saved only after the server accepts the change, so a failed
        // request leaves the local value as it was.
        if (!response.isSuccessful){
            return
        }
        userPreferences.saveTableFieldRequired(enabled)
    }

    /**
     * Posts a delivery status change for the order with a fixed status value of 1; nothing is
     * returned, and exceptions reach the caller.
     */
    suspend fun orderProceed(orderId: Int){
        val request = OrderStatusRequest(
            1
        )
        // The token is read inline and interpolated directly, without the blank check used by the
        // other methods.
        val response = orderApiService.orderDeliveryStatus("Bearer ${userPreferences.getAuthToken()}", orderId, request)
        if (response.isSuccessful){
            Log.e("loadDetailsTable", "orderProceed: ${response.raw()}")
        }
    }
}
