/*
 * Builds the HTTP stack the API interfaces run on: one OkHttp client carrying an auth interceptor
 * and a request logger, one Retrofit on that client with Gson conversion, and one runtime
 * implementation per API interface. Since every provider is a singleton, all services share the
 * same client, so the bearer header and the 401 handling apply to every call.
 */
package com.lorbero.orders.di

import com.lorbero.orders.data.api.AuthApiService
import com.lorbero.orders.data.api.CategoryApiService
import com.lorbero.orders.data.api.FCMApiService
import com.lorbero.orders.data.api.ItemApiService
import com.lorbero.orders.data.api.OrderApiService
import com.lorbero.orders.data.api.StoreApiService
import com.lorbero.orders.data.api.TableApiServices
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.service.UnauthorizedResponseHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The store's server; every API path is relative to it. Set by the system property
     * "orders.base_url" (tests and the start example point it at the local stand-in).
     */
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    /**
     * Read when Retrofit is built, which as a singleton happens once, so setting the property
     * later does not move existing services. Retrofit rejects a base URL whose path does not end
     * in a slash.
     */
    fun baseUrl(): String = System.getProperty("orders.base_url", DEFAULT_BASE_URL)

    /**
     * BASIC logs only the request line and the response line with its code and timing, not headers
     * or bodies.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * Adds the saved token as a bearer header, and hands a 401 answer to the handler, which
     * clears the login and tells the navigation to return to the login screen.
     */
    @Provides
    @Singleton
    fun provideAuthInterceptor(
        userPreferences: UserPreferences,
        unauthorizedResponseHandler: UnauthorizedResponseHandler
    ): Interceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        // With no saved token (null) the request goes out without an Authorization header;
        // header() replaces any Authorization value the request already had.
        userPreferences.getAuthToken()?.let { builder.header("Authorization", "Bearer $it") }
        val response = chain.proceed(builder.build())
        // The 401 response is still returned unchanged below, so the caller sees the failure; the
        // handler runs in a separately launched coroutine on the IO dispatcher and does not delay
        // this return.
        if (response.code == 401) {
            CoroutineScope(Dispatchers.IO).launch { unauthorizedResponseHandler.handleUnauthorizedResponse() }
        }
        response
    }

    /**
     * Interceptors run in the order added, so the auth interceptor sees each call first and the
     * logger sees the request after the bearer header is set.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        authInterceptor: Interceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * retrofit.create returns a runtime implementation of the interface whose calls all go through
     * the shared client.
     */
    @Provides
    @Singleton
    fun provideAuthApiService(retrofit: Retrofit): AuthApiService = retrofit.create(AuthApiService::class.java)

    @Provides
    @Singleton
    fun provideCategoryApiService(retrofit: Retrofit): CategoryApiService = retrofit.create(CategoryApiService::class.java)

    @Provides
    @Singleton
    fun provideFCMApiService(retrofit: Retrofit): FCMApiService = retrofit.create(FCMApiService::class.java)

    @Provides
    @Singleton
    fun provideItemApiService(retrofit: Retrofit): ItemApiService = retrofit.create(ItemApiService::class.java)

    @Provides
    @Singleton
    fun provideOrderApiService(retrofit: Retrofit): OrderApiService = retrofit.create(OrderApiService::class.java)

    @Provides
    @Singleton
    fun provideStoreApiService(retrofit: Retrofit): StoreApiService = retrofit.create(StoreApiService::class.java)

    @Provides
    @Singleton
    fun provideTableApiService(retrofit: Retrofit): TableApiServices = retrofit.create(TableApiServices::class.java)
}
