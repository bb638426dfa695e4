/*
 * Persists the app's session and settings in two places: the auth token and logo URL go to
 * tokenStorage, while the store ID, URLs, theme, print toggles, GST values, duration and a JSON
 * store-profile cache go to a DataStore named "user_prefs". Flows are built over dataStore.data.
 * tokenStorage does not signal its own changes, so every write to it here increments
 * tokenStorageChanges, and flows that combine that counter read the storage again. The store ID is
 * written to both stores. One-shot getters take the first emission of dataStore.data and replace
 * missing keys with defaults. clearAuthData clears tokenStorage, the stored ID and the profile
 * cache.
 */
package com.lorbero.orders.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.lorbero.orders.data.model.StoreProfile
import com.lorbero.orders.presentation.settings.GstState
import com.lorbero.orders.util.LogUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate creates the DataStore on first access and returns that same instance afterwards, so
 * every reference to Context.dataStore in the process shares one file and one stream.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_prefs")

/**
 * Singleton scope matters because tokenStorageChanges lives in this instance; writes through a
 * second instance would not wake the flows of the first.
 */
@Singleton
class UserPreferences @Inject constructor(
    private val context: Context,
    internal val tokenStorage: TokenStorage
) {
    companion object {
        /**
         * The quoted strings are the on-disk key names, so changing one leaves values saved under
         * the old name unreadable, while renaming the Kotlin val is harmless.
         */
        internal val AUTH_TOKEN_KEY = stringPreferencesKey("auth_token")
        internal val STORE_ID_KEY = intPreferencesKey("store_id")
        internal val BASE_URL_KEY = stringPreferencesKey("base_url")
        internal val LOGO_URL_KEY = stringPreferencesKey("logo_url")
        internal val THEME_MODE_KEY = stringPreferencesKey("theme_mode")
        internal val AUTO_PRINT_RECEIPTS_KEY = booleanPreferencesKey("auto_print_receipts")
        internal val AUTO_PRINT_CASH_KEY = booleanPreferencesKey("auto_print_cash_receipts")
        internal val AUTO_PRINT_CASH_CUSTOMER_KEY =
            booleanPreferencesKey("auto_print_cash_customer_receipts")
        internal val AUTO_PRINT_CASH_KOT_KEY = booleanPreferencesKey("auto_print_cash_upi_receipts")
        internal val AUTO_PRINT_UPI_KEY = booleanPreferencesKey("auto_print_upi_receipts")
        internal val AUTO_PRINT_UPI_CUSTOMER_KEY =
            booleanPreferencesKey("auto_print_upi_customer_receipts")
        internal val AUTO_PRINT_UPI_KOT_KEY = booleanPreferencesKey("auto_print_upi_kot_receipts")
        internal val TABLE_FIELD_REQUIRED_KEY = booleanPreferencesKey("table_field_required")
        internal val KOT_REQUIRED_KEY = booleanPreferencesKey("kot_required")
        /**
         * When this key is absent, getDuration returns 30.
         */
        internal val DURATION_KEY = intPreferencesKey("DURATION_KEY")
        internal val QR_URL_KEY = stringPreferencesKey("qr_url")
        /**
         * Holds the Gson JSON of a StoreProfile and is always written and removed together with
         * the timestamp key below.
         */
        internal val CACHED_STORE_PROFILE_KEY = stringPreferencesKey("cached_store_profile")
        internal val STORE_PROFILE_CACHE_TIMESTAMP_KEY =
            longPreferencesKey("store_profile_cache_timestamp")

        // Cache expiration time: 24 hours in milliseconds
        private const val CACHE_EXPIRATION_TIME = 24 * 60 * 60 * 1000L

        /**
         * The enabled flag is stored as an Int, not a Boolean, and getGstSettings reads it as 0
         * when missing.
         */
        internal val GST_ENABLED_KEY = intPreferencesKey("gst_enabled")
        internal val GST_NUMBER_KEY = stringPreferencesKey("gst_number")
        internal val GST_PERCENTAGE_KEY = intPreferencesKey("gst_percentage")
    }

    // Every Context shares one DataStore through the delegate, so edits made here are seen by any
    // other code reading the same property.
    private val dataStore = context.dataStore

    // Bumped whenever tokenStorage is written here, so flows reading it emit again.
    private val tokenStorageChanges = MutableStateFlow(0)

    // Flow for reactive auth token. The token is kept in tokenStorage (saveAuthToken), so it is
    // read from there each time the preferences or the token storage change.
    val authTokenFlow: Flow<String?> = combine(dataStore.data, tokenStorageChanges) { _, _ ->
        tokenStorage.getAuthToken()
    }

    // Flow for reactive store ID
    val storeIdFlow: Flow<Int?> = dataStore.data
        .map { preferences -> preferences[STORE_ID_KEY] ?: tokenStorage.getStoreId() }

    // Flow for reactive base URL
    val baseUrlFlow: Flow<String?> = dataStore.data
        .map { preferences -> preferences[BASE_URL_KEY] }

    // Flow for reactive logo URL
    val logoUrlFlow: Flow<String?> = combine(dataStore.data, tokenStorageChanges) { preferences, _ ->
        preferences[LOGO_URL_KEY] ?: tokenStorage.getLogoUrl()
    }

    // Flow for reactive theme mode ("SYSTEM" while unset)
    val themeModeFlow: Flow<String> = ThemeModeFlow(dataStore.data)

    // Flow for reactive QR URL
    val qrUrlFlow: Flow<String?> = dataStore.data
        .map { preferences -> preferences[QR_URL_KEY] }

    // Synchronous methods for immediate access
    fun saveAuthToken(token: String) {
        LogUtil.d("UserPreferences", "Attempting to save auth token")
        // Failures are logged and swallowed, so callers cannot tell whether the token was stored.
        try {
            tokenStorage.saveAuthToken(token)
            // The increment follows the save, so a save that throws never triggers a re-read of
            // tokenStorage.
            tokenStorageChanges.value++
            LogUtil.d("UserPreferences", "Auth token saved successfully")
        } catch (e: Exception) {
            LogUtil.e("UserPreferences", "Failed to save auth token: ${e.message}")
        }
    }

    // The DataStore edit runs first. If it throws, tokenStorage keeps its old ID and the error is
    // only logged. No counter bump is needed, because the edit itself makes storeIdFlow emit
    // again.
    suspend fun saveStoreId(storeId: Int) {
        LogUtil.d("UserPreferences", "Attempting to save store ID: $storeId")
        try {
            dataStore.edit { preferences ->
                preferences[STORE_ID_KEY] = storeId
            }
            tokenStorage.saveStoreId(storeId)
            LogUtil.d("UserPreferences", "Store ID saved successfully")
        } catch (e: Exception) {
            LogUtil.e("UserPreferences", "Failed to save store ID: ${e.message}")
        }
    }

    // Passing null removes the key, so baseUrlFlow then emits null and getBaseUrl returns null.
    suspend fun saveBaseUrl(baseUrl: String?) {
        dataStore.edit { preferences ->
            if (baseUrl != null) {
                preferences[BASE_URL_KEY] = baseUrl
            } else {
                preferences.remove(BASE_URL_KEY)
            }
        }
    }

    suspend fun saveQrUrl(url: String?) {
        dataStore.edit { preferences ->
            if (url != null) {
                preferences[QR_URL_KEY] = url
            } else {
                preferences.remove(QR_URL_KEY)
            }
        }
    }

    // Has the same effect on storage as saveQrUrl(null), with an added log line.
    suspend fun clearQrUrl() {
        dataStore.edit { preferences ->
            preferences.remove(QR_URL_KEY)
        }
        LogUtil.d("UserPreferences", "QR URL cleared on logout")
    }

    // The three values change in one edit, so readers never see a mix of old and new GST fields. A
    // null number removes its key, and getGstSettings then reports "".
    suspend fun saveGstSettings(gstEnabled: Int, gstNumber: String?, gstPercentage: Int) {
        dataStore.edit { preferences ->
            preferences[GST_ENABLED_KEY] = gstEnabled
            if (gstNumber != null) {
                preferences[GST_NUMBER_KEY] = gstNumber
            } else {
                preferences.remove(GST_NUMBER_KEY)
            }
            preferences[GST_PERCENTAGE_KEY] = gstPercentage
        }
        LogUtil.d("UserPreferences", "GST settings saved locally")
    }

    // With nothing saved, this yields GstState(0, "", "5"): the percentage defaults to 5 and is
    // converted to a String. A read error returns GstState() with that class's own defaults.
    suspend fun getGstSettings(): GstState {
        return try {
            val preferences = dataStore.data.first()
            GstState(
                preferences[GST_ENABLED_KEY] ?: 0,
                preferences[GST_NUMBER_KEY] ?: "",
                (preferences[GST_PERCENTAGE_KEY] ?: 5).toString()
            )
        } catch (e: Exception) {
            LogUtil.e("UserPreferences", "Failed to get GST settings: ${e.message}")
            GstState()
        }
    }

    // Only tokenStorage is written here. logoUrlFlow still prefers a LOGO_URL_KEY value if one
    // exists in the DataStore, because it checks that key first.
    fun saveLogoUrl(logoUrl: String) {
        tokenStorage.saveLogoUrl(logoUrl)
        tokenStorageChanges.value++
    }

    fun getAuthToken(): String? {
        LogUtil.d("UserPreferences", "Attempting to retrieve auth token")
        return try {
            val token = tokenStorage.getAuthToken()
            // The token itself is never logged; only whether it is present.
            LogUtil.d("UserPreferences", "Retrieved auth token: ${if (token != null) "***" else "null"}")
            token
        } catch (e: Exception) {
            LogUtil.e("UserPreferences", "Failed to retrieve auth token: ${e.message}")
            null
        }
    }

    suspend fun clearGstSettings() {
        dataStore.edit { preferences ->
            preferences.remove(GST_ENABLED_KEY)
            preferences.remove(GST_NUMBER_KEY)
            preferences.remove(GST_PERCENTAGE_KEY)
        }
    }

    // Reads only tokenStorage, whereas storeIdFlow checks STORE_ID_KEY first and uses tokenStorage
    // as the fallback.
    fun getStoreId(): Int? {
        LogUtil.d("UserPreferences", "Attempting to retrieve store ID")
        return try {
            val storeId = tokenStorage.getStoreId()
            LogUtil.d("UserPreferences", "Retrieved store ID: $storeId")
            storeId
        } catch (e: Exception) {
            LogUtil.e("UserPreferences", "Failed to retrieve store ID: ${e.message}")
            null
        }
    }

    // A read error and an unset key both give null, so callers cannot tell them apart.
    suspend fun getBaseUrl(): String? {
        return try {
            dataStore.data.map { preferences -> preferences[BASE_URL_KEY] }.first()
        } catch (e: Exception) {
            null
        }
    }

    fun getLogoUrl(): String? {
        return tokenStorage.getLogoUrl()
    }

    // True only when the token has at least one non-whitespace character. getAuthToken already
    // turns storage errors into null, which also yields false.
    suspend fun isTokenValid(): Boolean {
        return try {
            val token = getAuthToken()
            !token.isNullOrBlank() && token.trim().isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    // Requires both a usable token and a positive store ID. For example, token "abc" with storeId
    // 0 gives false, and token "  " with storeId 7 also gives false.
    suspend fun hasValidAuthentication(): Boolean {
        return try {
            val token = getAuthToken()
            val storeId = getStoreId()

            !token.isNullOrBlank() &&
                    token.trim().isNotEmpty() &&
                    storeId != null &&
                    storeId > 0
        } catch (e: Exception) {
            false
        }
    }

    // Theme mode methods
    suspend fun saveThemeMode(themeMode: String?) {
        dataStore.edit { preferences ->
            if (themeMode != null) {
                preferences[THEME_MODE_KEY] = themeMode
            } else {
                preferences.remove(THEME_MODE_KEY)
            }
        }
    }

    // Returns null while unset, unlike themeModeFlow, which supplies a default.
    suspend fun getThemeMode(): String? {
        return dataStore.data.map { preferences -> preferences[THEME_MODE_KEY] }.first()
    }

    // Auto-print receipts methods
    suspend fun saveAutoPrintReceipts(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[AUTO_PRINT_RECEIPTS_KEY] = enabled
        }
    }

    // This getter and the other auto-print getters below read one snapshot and treat a key that
    // was never saved as false.
    suspend fun getAutoPrintReceipts(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[AUTO_PRINT_RECEIPTS_KEY] ?: false
        }.first()
    }

    suspend fun saveAutoPrintCashReceipts(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[AUTO_PRINT_CASH_KEY] = enabled
        }
    }

    suspend fun getAutoPrintCashReceipts(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[AUTO_PRINT_CASH_KEY] ?: false
        }.first()
    }

    suspend fun saveAutoPrintCashCustomerReceipts(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[AUTO_PRINT_CASH_CUSTOMER_KEY] = enabled
        }
    }

    suspend fun getAutoPrintCashCustomerReceipts(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[AUTO_PRINT_CASH_CUSTOMER_KEY] ?: false
        }.first()
    }

    suspend fun saveAutoPrintCashKOTReceipts(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[AUTO_PRINT_CASH_KOT_KEY] = enabled
        }
    }

    suspend fun getAutoPrintCashKOTReceipts(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[AUTO_PRINT_CASH_KOT_KEY] ?: false
        }.first()
    }

    suspend fun saveAutoPrintUPIReceipts(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[AUTO_PRINT_UPI_KEY] = enabled
        }
    }

    suspend fun getAutoPrintUPIReceipts(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[AUTO_PRINT_UPI_KEY] ?: false
        }.first()
    }

    suspend fun saveAutoPrintUPICustomerReceipts(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[AUTO_PRINT_UPI_CUSTOMER_KEY] = enabled
        }
    }

    suspend fun getAutoPrintUPICustomerReceipts(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[AUTO_PRINT_UPI_CUSTOMER_KEY] ?: false
        }.first()
    }

    suspend fun saveAutoPrintUPIKOTReceipts(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[AUTO_PRINT_UPI_KOT_KEY] = enabled
        }
    }

    suspend fun getAutoPrintUPIKOTReceipts(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[AUTO_PRINT_UPI_KOT_KEY] ?: false
        }.first()
    }

    // Table field required methods
    suspend fun saveTableFieldRequired(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[TABLE_FIELD_REQUIRED_KEY] = enabled
        }
    }

    // The getter builds a new flow on each access. Each collector starts with the current stored
    // value, or false if it was never saved.
    val tableFieldRequiredFlow: Flow<Boolean>
        get() = dataStore.data.map { preferences ->
            preferences[TABLE_FIELD_REQUIRED_KEY] ?: false
        }

    // KOT required methods
    suspend fun saveKOTRequired(enabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[KOT_REQUIRED_KEY] = enabled
        }
    }

    suspend fun getKOTRequired(): Boolean {
        return dataStore.data.map { preferences ->
            preferences[KOT_REQUIRED_KEY] ?: false
        }.first()
    }

    suspend fun setDuration(duration: Int) {
        dataStore.edit { preferences ->
            preferences[DURATION_KEY] = duration
        }
    }

    // Returns the stored value, or 30 if setDuration was never called.
    suspend fun getDuration(): Int {
        return dataStore.data.map { preferences ->
            preferences[DURATION_KEY] ?: 30
        }.first()
    }

    // The counter is bumped right after tokenStorage is cleared, so authTokenFlow and logoUrlFlow
    // re-read before the DataStore edits. Removing STORE_ID_KEY then makes storeIdFlow emit the
    // fallback from tokenStorage. GST, QR, theme and print settings are left untouched.
    suspend fun clearAuthData() {
        tokenStorage.clearAuthData()
        tokenStorageChanges.value++
        dataStore.edit { preferences ->
            preferences.remove(STORE_ID_KEY)
        }
        // Clear all cached store profile data
        clearStoreProfileCache()
    }

    // Store Profile Cache Methods
    suspend fun cacheStoreProfile(storeProfile: StoreProfile?) {
        // The JSON and the current time are written in one edit, so the timestamp always matches
        // the stored profile. Errors are logged, not rethrown.
        try {
            val gson = Gson()
            val profileJson = gson.toJson(storeProfile)
            val currentTime = System.currentTimeMillis()
            
            dataStore.edit { preferences ->
                preferences[CACHED_STORE_PROFILE_KEY] = profileJson
                preferences[STORE_PROFILE_CACHE_TIMESTAMP_KEY] = currentTime
            }
            LogUtil.d("UserPreferences", "Store profile cached successfully")
        } catch (e: Exception) {
            LogUtil.e("UserPreferences", "Failed to cache store profile: ${e.message}")
        }
    }

    // For example, a profile cached at time T is returned when read at T plus 23 hours, but gives
    // null at T plus 25 hours. The expired entry stays stored until clearStoreProfileCache runs. A
    // missing timestamp counts as 0, which makes the entry expired.
    suspend fun getCachedStoreProfile(): StoreProfile? {
        return try {
            val preferences = dataStore.data.first()
            val profileJson = preferences[CACHED_STORE_PROFILE_KEY]
            val cacheTimestamp = preferences[STORE_PROFILE_CACHE_TIMESTAMP_KEY] ?: 0L
            
            if (profileJson != null && isCacheValid(cacheTimestamp)) {
                val gson = Gson()
                val storeProfile = gson.fromJson(profileJson, StoreProfile::class.java)
                LogUtil.d("UserPreferences", "Retrieved cached store profile: ${storeProfile.storeName}")
                storeProfile
            } else {
                if (profileJson != null) {
                    LogUtil.d("UserPreferences", "Cached store profile expired, returning null")
                } else {
                    LogUtil.d("UserPreferences", "No cached store profile found")
                }
                null
            }
        } catch (e: Exception) {
            LogUtil.e("UserPreferences", "Failed to retrieve cached store profile: ${e.message}")
            null
        }
    }

    // The window is 86,400,000 ms. A timestamp of 0 is invalid against any current clock, while a
    // timestamp later than now gives a negative difference and counts as valid.
    private fun isCacheValid(cacheTimestamp: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val isValid = (currentTime - cacheTimestamp) < CACHE_EXPIRATION_TIME
        LogUtil.d("UserPreferences", "Cache validation: timestamp=$cacheTimestamp, current=$currentTime, valid=$isValid")
        return isValid
    }

    // Called at the end of clearAuthData. Its own try/catch means a failed edit is only logged and
    // does not propagate to that caller.
    suspend fun clearStoreProfileCache() {
        try {
            dataStore.edit { preferences ->
                preferences.remove(CACHED_STORE_PROFILE_KEY)
                preferences.remove(STORE_PROFILE_CACHE_TIMESTAMP_KEY)
            }
            LogUtil.d("UserPreferences", "Store profile cache cleared")
        } catch (e: Exception) {
            LogUtil.e("UserPreferences", "Failed to clear store profile cache: ${e.message}")
        }
    }

    // Looks only at the timestamp. No cache at all (timestamp 0) or a read error both report
    // expired, even though no profile JSON is checked.
    suspend fun isCacheExpired(): Boolean {
        return try {
            val preferences = dataStore.data.first()
            val cacheTimestamp = preferences[STORE_PROFILE_CACHE_TIMESTAMP_KEY] ?: 0L
            !isCacheValid(cacheTimestamp)
        } catch (e: Exception) {
            true
        }
    }
}
