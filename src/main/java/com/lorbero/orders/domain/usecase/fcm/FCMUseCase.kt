/*
 * Gets this device's Firebase Cloud Messaging token and registers it with the server through
 * FCMRepository, alongside thin pass-throughs for status checks, test notifications and a
 * flow-based token update. The two methods that fetch a token await Firebase tasks, turn a null or
 * blank token into Resource.Error, and otherwise return whatever the repository's updateFCMToken
 * returns. Exceptions thrown while fetching or sending come back as Resource.Error instead of
 * propagating.
 */
package com.lorbero.orders.domain.usecase.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.lorbero.orders.data.repository.FCMRepository
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await

/**
 * Use case for FCM operations
 */
@Singleton
class FCMUseCase @Inject constructor(
    private val fcmRepository: FCMRepository
) {
    /**
     * Initializes FCM token and sends it to the server
     */
    suspend fun initializeFCMToken(): Resource<Unit> {
        return try {
            LogUtil.d("FCMUseCase", "Initializing FCM token")
            // await() suspends until the Firebase task completes, and a failed task throws, which
            // lands in the catch below.
            val token = FirebaseMessaging.getInstance().token.await()
            
            // This return leaves the whole function, so the repository is never called without a
            // usable token.
            if (token.isNullOrBlank()) {
                LogUtil.e("FCMUseCase", "Failed to get FCM token")
                return Resource.Error("Failed to get FCM token")
            }
            
            // Only the first 20 characters of the token are logged.
            LogUtil.d("FCMUseCase", "Got FCM token: ${token.take(20)}...")
            
            // The repository's Resource becomes this function's result as is.
            fcmRepository.updateFCMToken(token)
        } catch (e: Exception) {
            LogUtil.e("FCMUseCase", "Exception initializing FCM token: ${e.message}", e)
            // If the exception has no message, the fixed fallback text is used.
            Resource.Error(e.message ?: "Failed to initialize FCM token")
        }
    }
    
    /**
     * Updates the FCM token on the server
     */
    suspend fun updateFCMToken(fcmToken: String): Resource<Unit> {
        return fcmRepository.updateFCMToken(fcmToken)
    }
    
    /**
     * Updates the FCM token on the server with progress flow
     */
    fun updateFCMTokenFlow(fcmToken: String): Flow<Resource<Unit>> {
        return fcmRepository.updateFCMTokenFlow(fcmToken)
    }
    
    /**
     * Checks the status of the FCM token
     */
    suspend fun checkFCMStatus(): Resource<Unit> {
        return fcmRepository.getFCMStatus()
    }
    
    /**
     * Requests a test notification
     */
    suspend fun sendTestNotification(): Resource<Unit> {
        return fcmRepository.testNotification()
    }
    
    /**
     * Refreshes FCM token (deletes the old token and gets a new one)
     */
    suspend fun refreshFCMToken(): Resource<Unit> {
        return try {
            LogUtil.d("FCMUseCase", "Refreshing FCM token")
            // The deletion is awaited first, so the token request below happens only after the old
            // token is gone.
            FirebaseMessaging.getInstance().deleteToken().await()
            val newToken = FirebaseMessaging.getInstance().token.await()
            
            if (newToken.isNullOrBlank()) {
                LogUtil.e("FCMUseCase", "Failed to get new FCM token")
                return Resource.Error("Failed to get new FCM token")
            }
            
            LogUtil.d("FCMUseCase", "Got new FCM token: ${newToken.take(20)}...")
            // Same hand-off as in initializeFCMToken, so both paths report the server result the
            // same way.
            fcmRepository.updateFCMToken(newToken)
        } catch (e: Exception) {
            LogUtil.e("FCMUseCase", "Exception refreshing FCM token: ${e.message}", e)
            Resource.Error(e.message ?: "Failed to refresh FCM token")
        }
    }
}
