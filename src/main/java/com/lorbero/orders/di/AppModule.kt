/*
 * Supplies app-wide single instances of token storage, user preferences, the Bluetooth printer
 * service and the cart to the Hilt singleton component, each built once and then shared by every
 * injection site.
 */
package com.lorbero.orders.di

import android.content.Context
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.domain.service.BluetoothPrinterService
import com.lorbero.orders.presentation.createOrder.CartRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideTokenStorage(@ApplicationContext context: Context): TokenStorage = TokenStorage(context)

    /**
     * Receives the TokenStorage from the provider above, so preferences and direct users of
     * TokenStorage share one instance.
     */
    @Provides
    @Singleton
    fun provideUserPreferences(
        @ApplicationContext context: Context,
        tokenStorage: TokenStorage
    ): UserPreferences = UserPreferences(context, tokenStorage)

    @Provides
    @Singleton
    fun provideBluetoothPrinterService(@ApplicationContext context: Context): BluetoothPrinterService =
        BluetoothPrinterService(context)

    // One cart for the whole app, so it survives leaving and reopening the create-order screen.
    @Provides
    @Singleton
    fun provideCartRepository(): CartRepository = CartRepository()
}
