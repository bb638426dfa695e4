/*
 * Supplies USBPrinterManager objects to Dagger from a Context provider and a BitmapPrintingService
 * provider. get() resolves both and passes them to newInstance, which calls the constructor, so
 * every get() returns a new manager rather than a cached one.
 */
package com.lorbero.orders.data.printer;

import android.content.Context;

import com.lorbero.orders.service.BitmapPrintingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class USBPrinterManager_Factory implements Factory<USBPrinterManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BitmapPrintingService> bitmapPrintingServiceProvider;

  public USBPrinterManager_Factory(Provider<Context> contextProvider,
      Provider<BitmapPrintingService> bitmapPrintingServiceProvider) {
    this.contextProvider = contextProvider;
    this.bitmapPrintingServiceProvider = bitmapPrintingServiceProvider;
  }

  @Override
  public USBPrinterManager get() {
    return newInstance(contextProvider.get(), bitmapPrintingServiceProvider.get());
  }

  public static USBPrinterManager_Factory create(Provider<Context> contextProvider,
      Provider<BitmapPrintingService> bitmapPrintingServiceProvider) {
    return new USBPrinterManager_Factory(contextProvider, bitmapPrintingServiceProvider);
  }

  /**
   * This is the construction path used by get(); callers holding resolved dependencies can call it
   * without any providers.
   */
  public static USBPrinterManager newInstance(Context context,
      BitmapPrintingService bitmapPrintingService) {
    return new USBPrinterManager(context, bitmapPrintingService);
  }
}
