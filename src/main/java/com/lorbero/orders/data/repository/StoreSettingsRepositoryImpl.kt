/*
 * Reads and writes a store's settings through the store API, authorizing each request with a
 * bearer token taken from user preferences. Reading maps the profile's store record into
 * StoreSettings. Writing uses two endpoints: a profile update for the payment fields and a
 * settings update for the notification flag. Each public method returns a Result instead of
 * throwing, so a missing token, an HTTP error, a false success flag or a caught exception all
 * become Result.failure, and LogUtil records each outcome.
 */
package com.lorbero.orders.data.repository

import com.lorbero.orders.data.api.StoreApiService
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.model.PaymentMethod
import com.lorbero.orders.domain.model.StoreSettings
import com.lorbero.orders.domain.repository.StoreSettingsRepository
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One shared instance that keeps no mutable state of its own, so the token is read from
 * preferences again on every call.
 */
@Singleton
class StoreSettingsRepositoryImpl @Inject constructor(
    private val apiService: StoreApiService,
    private val userPreferences: UserPreferences
) : StoreSettingsRepository {

    /**
     * Builds StoreSettings only when the HTTP call succeeded, a body exists, the body's success
     * flag is true and data is non-null; every other branch yields a failure carrying the HTTP
     * code or the API message.
     */
    override suspend fun getStoreSettings(): Result<StoreSettings> {
        return try {
            val token = userPreferences.getAuthToken()
            // Null and empty tokens both fail before any network call, and the early return leaves
            // the try block directly.
            if (token.isNullOrEmpty()) {
                return Result.failure(Exception("No authentication token found"))
            }
            
            LogUtil.d("StoreSettingsRepository", "Fetching store settings")
            val response = apiService.getProfile("Bearer $token")
            
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                if (apiResponse.success && apiResponse.data != null) {
                    val profileData = apiResponse.data
                    val storeData = profileData.store
                    
                    // Numeric codes map 1 to CASH, 2 to UPI and 3 to BOTH; any other value, such
                    // as 0 or 4, falls back to CASH rather than failing.
                    val paymentMethod = when (storeData.paymentMethod) {
                        1 -> PaymentMethod.CASH
                        2 -> PaymentMethod.UPI
                        3 -> PaymentMethod.BOTH
                        else -> PaymentMethod.CASH
                    }
                    
                    // A null gateway key becomes an empty string. A flag is true only for the
                    // exact value 1, so 2 reads as false, and categoryNotification and
                    // itemWiseNotification are both derived from the same itemWiseNotification
                    // field.
                    val storeSettings = StoreSettings(
                        paymentMethod = paymentMethod,
                        upiGatewayKey = storeData.upiGatewayKey ?: "",
                        categoryNotification = storeData.itemWiseNotification == 1,
                        enableStock = storeData.enableStock == 1,
                        itemWiseNotification = storeData.itemWiseNotification == 1
                    )
                    
                    LogUtil.d("StoreSettingsRepository", "Successfully fetched store settings")
                    Result.success(storeSettings)
                } else {
                    LogUtil.e("StoreSettingsRepository", "API returned error: ${apiResponse.message}")
                    Result.failure(Exception("Failed to fetch store settings: ${apiResponse.message}"))
                }
            } else {
                LogUtil.e("StoreSettingsRepository", "HTTP error: ${response.code()} - ${response.message()}")
                Result.failure(Exception("HTTP error: ${response.code()} - ${response.message()}"))
            }
        } catch (e: Exception) {
            LogUtil.e("StoreSettingsRepository", "Exception while fetching store settings", e)
            Result.failure(e)
        }
    }

    /**
     * Applies the payment settings, then the notification flag, and stops at the first failure,
     * returning it unchanged. The two requests are separate, so if the second fails the payment
     * change stays applied. enableStock and itemWiseNotification from the argument are not sent;
     * only categoryNotification reaches the settings endpoint.
     */
    override suspend fun updateStoreSettings(settings: StoreSettings): Result<Unit> {
        return try {
            val token = userPreferences.getAuthToken()
            // This makes a missing token fail before any request; each called method still reads
            // the token again itself.
            if (token.isNullOrEmpty()) {
                return Result.failure(Exception("No authentication token found"))
            }
            
            LogUtil.d("StoreSettingsRepository", "Updating store settings")
            
            // Update payment settings first
            val paymentResult = updatePaymentSettings(
                settings.paymentMethod,
                settings.upiGatewayKey
            )
            
            if (paymentResult.isFailure) {
                return paymentResult
            }
            
            // Then update category notification
            val categoryResult = updateCategoryNotification(settings.categoryNotification)
            if (categoryResult.isFailure) {
                return categoryResult
            }
            
            LogUtil.d("StoreSettingsRepository", "Successfully updated store settings")
            Result.success(Unit)
        } catch (e: Exception) {
            LogUtil.e("StoreSettingsRepository", "Exception while updating store settings", e)
            Result.failure(e)
        }
    }

    /**
     * Sends the payment method and gateway key through the profile update, which takes the full
     * set of store fields. The current profile is fetched first so that name, mobile, address,
     * city and area are resent unchanged.
     */
    override suspend fun updatePaymentSettings(paymentMethod: PaymentMethod, upiGatewayKey: String?): Result<Unit> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrEmpty()) {
                return Result.failure(Exception("No authentication token found"))
            }
            
            // Only the first ten characters of the key reach the log, and a null key prints as
            // null.
            LogUtil.d("StoreSettingsRepository", "Updating payment settings: $paymentMethod, UPI key: ${upiGatewayKey?.take(10)}...")
            
            // First get current profile data to maintain other required fields
            val profileResponse = apiService.getProfile("Bearer $token")
            // This read checks only the HTTP status and body presence, not the body's success
            // flag.
            if (!profileResponse.isSuccessful || profileResponse.body() == null) {
                return Result.failure(Exception("Failed to get current profile data"))
            }
            
            // A null data or store in the body ends the update with a failure here.
            val currentProfile = profileResponse.body()?.data?.store
                ?: return Result.failure(Exception("No profile data found"))
            
            // Create text/plain request bodies
            val textMediaType = "text/plain".toMediaTypeOrNull()
            
            val storeNameBody = currentProfile.storeName.toRequestBody(textMediaType)
            val mobileBody = currentProfile.mobile.toRequestBody(textMediaType)
            val addressBody = currentProfile.address.toRequestBody(textMediaType)
            val cityBody = currentProfile.city.toRequestBody(textMediaType)
            val areaBody = currentProfile.area.toRequestBody(textMediaType)
            // The enum's value is sent as its decimal text.
            val paymentMethodBody = paymentMethod.value.toString().toRequestBody(textMediaType)
            // A null key produces a null part rather than an empty one.
            val upiGatewayKeyBody = upiGatewayKey?.toRequestBody(textMediaType)
            
            // Arguments are positional (token, store name, mobile, null, address, city, area,
            // null, payment method, gateway key, null), so their order has to match the service
            // method's parameters.
            val response = apiService.updateProfile(
                "Bearer $token",
                storeNameBody,
                mobileBody,
                null,
                addressBody,
                cityBody,
                areaBody,
                null,
                paymentMethodBody,
                upiGatewayKeyBody,
                null
            )
            
            // Success requires a successful HTTP response, a body and success set to true in that
            // body.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                if (apiResponse.success) {
                    LogUtil.d("StoreSettingsRepository", "Successfully updated payment settings")
                    Result.success(Unit)
                } else {
                    LogUtil.e("StoreSettingsRepository", "API returned error: ${apiResponse.message}")
                    Result.failure(Exception("Failed to update payment settings: ${apiResponse.message}"))
                }
            } else {
                LogUtil.e("StoreSettingsRepository", "HTTP error: ${response.code()} - ${response.message()}")
                Result.failure(Exception("HTTP error: ${response.code()} - ${response.message()}"))
            }
        } catch (e: Exception) {
            LogUtil.e("StoreSettingsRepository", "Exception while updating payment settings", e)
            Result.failure(e)
        }
    }

    /**
     * Writes the flag through the settings endpoint as 1 or 0, so true sends "1". Unlike the
     * payment update, it needs no prior profile read.
     */
    override suspend fun updateCategoryNotification(enabled: Boolean): Result<Unit> {
        return try {
            val token = userPreferences.getAuthToken()
            if (token.isNullOrEmpty()) {
                return Result.failure(Exception("No authentication token found"))
            }
            
            LogUtil.d("StoreSettingsRepository", "Updating category notification: $enabled")
            
            // Convert boolean to int
            val notificationValue = if (enabled) 1 else 0
            
            val textMediaType = "text/plain".toMediaTypeOrNull()
            val itemWiseNotificationBody = notificationValue.toString().toRequestBody(textMediaType)
            // The second part is always the text 1, whatever enabled is.
            val constantOneBody = "1".toRequestBody(textMediaType)
            
            val response = apiService.updateSettings(
                "Bearer $token",
                itemWiseNotificationBody,
                constantOneBody
            )
            
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                if (apiResponse.success) {
                    LogUtil.d("StoreSettingsRepository", "Successfully updated category notification")
                    Result.success(Unit)
                } else {
                    LogUtil.e("StoreSettingsRepository", "API returned error: ${apiResponse.message}")
                    Result.failure(Exception("Failed to update category notification: ${apiResponse.message}"))
                }
            } else {
                LogUtil.e("StoreSettingsRepository", "HTTP error: ${response.code()} - ${response.message()}")
                Result.failure(Exception("HTTP error: ${response.code()} - ${response.message()}"))
            }
        } catch (e: Exception) {
            LogUtil.e("StoreSettingsRepository", "Exception while updating category notification", e)
            Result.failure(e)
        }
    }
}
