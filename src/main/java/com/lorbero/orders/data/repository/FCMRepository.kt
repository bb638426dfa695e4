/*
 * Sends the FCM token, a status check and a test-notification request to the server on behalf of
 * the logged-in user. Each suspend method first reads the stored auth token and returns an error
 * without any network call when it is null or blank. Otherwise it sends a Bearer-authorized
 * request and maps the HTTP outcome and the body's success flag to Resource.Success or
 * Resource.Error. Exceptions are caught and returned as Resource.Error rather than thrown. The
 * Flow variant wraps the token update in a Loading emission.
 */
package com.lorbero.orders.data.repository

import com.lorbero.orders.data.api.FCMApiService
import com.lorbero.orders.data.model.FCMTokenRequest
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * As a singleton, it is shared by every injector. It keeps no mutable state of its own, so
 * concurrent calls share only the injected service and preferences.
 */
@Singleton
class FCMRepository @Inject constructor(
    private val fcmApiService: FCMApiService,
    private val userPreferences: UserPreferences
) {

    /**
     * Update FCM token on the server
     */
    suspend fun updateFCMToken(fcmToken: String): Resource<Unit> {
        // The early return below leaves the function from inside try. The catch still covers
        // exceptions from reading preferences and from the network call.
        return try {
            val authToken = userPreferences.getAuthToken()
            if (authToken.isNullOrBlank()) {
                LogUtil.w("FCMRepository", "No authentication token found for FCM token update")
                return Resource.Error("Authentication required. Please log in again.")
            }

            // Only the first 20 characters are logged; a shorter token is logged whole.
            LogUtil.d("FCMRepository", "Updating FCM token: ${fcmToken.take(20)}...")
            val request = FCMTokenRequest(fcmToken)
            val response = fcmApiService.updateFCMToken("Bearer $authToken", request)

            // Success needs both a 2xx status and a non-null body. A 2xx reply with an empty body
            // falls through to the HTTP-error branch.
            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()
                // body() is read again through a local, so the null check is repeated here; a
                // smart cast does not carry over between calls.
                if (responseBody != null && responseBody.success) {
                    LogUtil.d("FCMRepository", "FCM token updated successfully")
                    Resource.Success(Unit)
                } else {
                    LogUtil.e("FCMRepository", "FCM token update failed: ${responseBody?.message}")
                    Resource.Error("Failed to update FCM token: ${responseBody?.message}")
                }
            } else {
                LogUtil.e("FCMRepository", "FCM token update HTTP error: ${response.code()} - ${response.message()}")
                Resource.Error("Failed to update FCM token: ${response.message()}")
            }
        } catch (e: Exception) {
            LogUtil.e("FCMRepository", "Exception updating FCM token: ${e.message}", e)
            // An exception with a null message still yields a readable error text.
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }

    /**
     * Update FCM token as Flow with loading states
     */
    fun updateFCMTokenFlow(fcmToken: String): Flow<Resource<Unit>> = flow {
        // Loading is emitted before the suspending call so collectors can show progress. Exactly
        // two values follow, and the second is always the final Success or Error.
        emit(Resource.Loading())
        emit(updateFCMToken(fcmToken))
    }

    /**
     * Get FCM status from the server
     */
    suspend fun getFCMStatus(): Resource<Unit> {
        return try {
            val authToken = userPreferences.getAuthToken()
            if (authToken.isNullOrBlank()) {
                LogUtil.w("FCMRepository", "No authentication token found for FCM status check")
                return Resource.Error("Authentication required. Please log in again.")
            }

            LogUtil.d("FCMRepository", "Checking FCM status")
            val response = fcmApiService.getFCMStatus("Bearer $authToken")

            if (response.isSuccessful && response.body() != null) {
                // The !! relies on body() returning the same non-null value that was checked on
                // the previous line.
                val responseBody = response.body()!!
                if (responseBody.success) {
                    LogUtil.d("FCMRepository", "FCM status check successful")
                    Resource.Success(Unit)
                } else {
                    LogUtil.e("FCMRepository", "FCM status check failed: ${responseBody.message}")
                    Resource.Error("Failed to check FCM status: ${responseBody.message}")
                }
            } else {
                LogUtil.e("FCMRepository", "FCM status check HTTP error: ${response.code()} - ${response.message()}")
                Resource.Error("Failed to check FCM status: ${response.message()}")
            }
        } catch (e: Exception) {
            LogUtil.e("FCMRepository", "Exception checking FCM status: ${e.message}", e)
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }

    /**
     * Send test notification
     */
    suspend fun testNotification(): Resource<Unit> {
        // The flow matches updateFCMToken: auth check, request, then the status and success flag
        // decide the Resource. Any failure is reported as Resource.Error, never thrown.
        return try {
            val authToken = userPreferences.getAuthToken()
            if (authToken.isNullOrBlank()) {
                LogUtil.w("FCMRepository", "No authentication token found for test notification")
                return Resource.Error("Authentication required. Please log in again.")
            }

            LogUtil.d("FCMRepository", "Sending test notification")
            val response = fcmApiService.testNotification("Bearer $authToken")

            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()!!
                if (responseBody.success) {
                    LogUtil.d("FCMRepository", "Test notification sent successfully")
                    Resource.Success(Unit)
                } else {
                    LogUtil.e("FCMRepository", "Test notification failed: ${responseBody.message}")
                    Resource.Error("Failed to send test notification: ${responseBody.message}")
                }
            } else {
                LogUtil.e("FCMRepository", "Test notification HTTP error: ${response.code()} - ${response.message()}")
                Resource.Error("Failed to send test notification: ${response.message()}")
            }
        } catch (e: Exception) {
            LogUtil.e("FCMRepository", "Exception sending test notification: ${e.message}", e)
            Resource.Error(e.message ?: "An unexpected error occurred")
        }
    }
}
