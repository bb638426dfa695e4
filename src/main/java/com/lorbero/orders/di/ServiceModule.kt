/*
 * Wires the printing stack: one bitmap printing service shared by a Bluetooth manager and a USB
 * manager, and a unified manager built on both of them.
 */
package com.lorbero.orders.di

import android.content.Context
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.printer.BluetoothPrinterManager
import com.lorbero.orders.data.printer.USBPrinterManager
import com.lorbero.orders.data.printer.UnifiedPrinterManager
import com.lorbero.orders.data.repository.StoreRepository
import com.lorbero.orders.service.BitmapPrintingService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {

    @Provides
    @Singleton
    fun provideBitmapPrintingService(@ApplicationContext context: Context): BitmapPrintingService =
        BitmapPrintingService(context)

    /**
     * Besides the context and the shared bitmap service, needs StoreRepository and UserPreferences
     * from the graph; the USB manager needs neither.
     */
    @Provides
    @Singleton
    fun provideBluetoothPrinterManager(
        @ApplicationContext context: Context,
        bitmapPrintingService: BitmapPrintingService,
        storeRepository: StoreRepository,
        userPreferences: UserPreferences
    ): BluetoothPrinterManager = BluetoothPrinterManager(context, bitmapPrintingService, storeRepository, userPreferences)

    @Provides
    @Singleton
    fun provideUSBPrinterManager(
        @ApplicationContext context: Context,
        bitmapPrintingService: BitmapPrintingService
    ): USBPrinterManager = USBPrinterManager(context, bitmapPrintingService)

    /**
     * As a singleton fed singletons, the unified manager holds the same Bluetooth and USB
     * instances that any class injecting them directly gets, so state held in either manager is
     * seen through both paths.
     */
    @Provides
    @Singleton
    fun provideUnifiedPrinterManager(
        bluetoothPrinterManager: BluetoothPrinterManager,
        usbPrinterManager: USBPrinterManager
    ): UnifiedPrinterManager = UnifiedPrinterManager(bluetoothPrinterManager, usbPrinterManager)
}
