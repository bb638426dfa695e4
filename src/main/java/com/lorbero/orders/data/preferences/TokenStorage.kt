/*
 * Persists the auth token, store ID and logo URL in a private SharedPreferences file named
 * "token_storage" and reads them back. Each save and read is wrapped in try/catch, so failures are
 * logged and reads return null instead of throwing. The token and store ID save methods read the
 * value back through the matching getter to log whether it was stored. clearAuthData removes all
 * three keys together.
 */
package com.lorbero.orders.data.preferences

import android.content.Context
import android.content.SharedPreferences
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TokenStorage @Inject constructor(private val context: Context) {
    /**
     * Every accessor and clearAuthData goes through this one preferences object, so a value
     * written by one method is visible to the others.
     */
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences("token_storage", Context.MODE_PRIVATE)
    
    // Keys
    companion object {
        private const val AUTH_TOKEN = "auth_token"
        private const val STORE_ID = "store_id"
        private const val LOGO_URL = "logo_url"
    }
    
    fun saveAuthToken(token: String) {
        try {
            LogUtil.d("TokenStorage", "Saving auth token...")
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // the read-back below already sees the new token.
            sharedPrefs.edit().putString(AUTH_TOKEN, token).apply()
            // Verify token was saved
            val savedToken = getAuthToken()
            LogUtil.d("TokenStorage", "Verification - Saved token: ${if (savedToken != null) "present" else "null"}...")
        } catch (e: Exception) {
            LogUtil.e("TokenStorage", "Failed to save auth token: ${e.message}")
        }
    }
    
    fun saveStoreId(storeId: Int) {
        try {
            LogUtil.d("TokenStorage", "Saving store ID: $storeId")
            sharedPrefs.edit().putInt(STORE_ID, storeId).apply()
            // Verify store ID was saved
            val savedStoreId = getStoreId()
            LogUtil.d("TokenStorage", "Verification - Saved store ID: $savedStoreId")
        } catch (e: Exception) {
            LogUtil.e("TokenStorage", "Failed to save store ID: ${e.message}")
        }
    }
    
    fun saveLogoUrl(logoUrl: String) {
        try {
            sharedPrefs.edit().putString(LOGO_URL, logoUrl).apply()
        } catch (e: Exception) {
            LogUtil.e("TokenStorage", "Failed to save logo URL: ${e.message}")
        }
    }
    
    fun getAuthToken(): String? {
        return try {
            val token = sharedPrefs.getString(AUTH_TOKEN, null)
            LogUtil.d("TokenStorage", "Retrieved auth token: ${if (token != null) "present" else "null"}...")
            token
        } catch (e: Exception) {
            LogUtil.e("TokenStorage", "Failed to retrieve auth token: ${e.message}")
            null
        }
    }
    
    fun getStoreId(): Int? {
        return try {
            // A missing key yields the default -1, and takeIf turns any value not above zero into
            // null; for example, a stored 0 or -5 comes back as null, and 42 comes back as 42.
            val storeId = sharedPrefs.getInt(STORE_ID, -1).takeIf { it > 0 }
            LogUtil.d("TokenStorage", "Retrieved store ID: $storeId")
            storeId
        } catch (e: Exception) {
            LogUtil.e("TokenStorage", "Failed to retrieve store ID: ${e.message}")
            null
        }
    }
    
    fun getLogoUrl(): String? {
        return try {
            sharedPrefs.getString(LOGO_URL, null)
        } catch (e: Exception) {
            null
        }
    }
    
    fun clearAuthData() {
        try {
            LogUtil.d("TokenStorage", "Clearing auth data")
            // One editor removes all three keys, so a single apply commits them together.
            sharedPrefs.edit()
                .remove(AUTH_TOKEN)
                .remove(STORE_ID)
                .remove(LOGO_URL)
                .apply()
            LogUtil.d("TokenStorage", "Auth data cleared")
        } catch (e: Exception) {
            LogUtil.e("TokenStorage", "Failed to clear auth data: ${e.message}")
        }
    }
}
