package com.lorbero.orders.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorbero.orders.di.NetworkModule
import com.lorbero.orders.util.LogUtil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Network checks the splash screen runs before it looks at the saved login.
 */
object NetworkUtils {
    /** The store's server must answer within this time for the connection to count as fast enough. */
    private const val MAX_RESPONSE_MILLIS = 5000L

    /** True when the active network is Wi-Fi, mobile data or Ethernet. */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * True when the store's server answers (any HTTP status) within [MAX_RESPONSE_MILLIS]; a
     * timeout or a failed connection counts as too slow.
     */
    suspend fun isInternetFastEnough(): Boolean = withContext(Dispatchers.IO) {
        val client = OkHttpClient.Builder()
            .callTimeout(MAX_RESPONSE_MILLIS, TimeUnit.MILLISECONDS)
            .build()
        try {
            client.newCall(Request.Builder().url(NetworkModule.baseUrl()).head().build()).execute().use { true }
        } catch (e: Exception) {
            LogUtil.w("NetworkUtils", "Store server did not answer in time: ${e.message}")
            false
        }
    }
}
