/*
 * Builds a USBPrinterManager for Dagger from a Context and a BitmapPrintingService. Both are
 * resolved from the held providers on each get() and passed to ServiceModule's
 * provideUSBPrinterManager. This factory shares the BitmapPrintingService dependency with the
 * Bluetooth manager factory, and the USB manager it produces feeds the UnifiedPrinterManager
 * factory.
 */
package com.lorbero.orders.di;

import android.content.Context;

import com.lorbero.orders.data.printer.USBPrinterManager;
import com.lorbero.orders.service.BitmapPrintingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideUSBPrinterManagerFactory implements Factory<USBPrinterManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BitmapPrintingService> bitmapPrintingServiceProvider;

  public ServiceModule_ProvideUSBPrinterManagerFactory(Provider<Context> contextProvider,
      Provider<BitmapPrintingService> bitmapPrintingServiceProvider) {
    this.contextProvider = contextProvider;
    this.bitmapPrintingServiceProvider = bitmapPrintingServiceProvider;
  }

  @Override
  public USBPrinterManager get() {
    // The Context is requested before the BitmapPrintingService; nothing is stored, so each call
    // goes back to both providers.
    return provideUSBPrinterManager(contextProvider.get(), bitmapPrintingServiceProvider.get());
  }

  public static ServiceModule_ProvideUSBPrinterManagerFactory create(
      Provider<Context> contextProvider,
      Provider<BitmapPrintingService> bitmapPrintingServiceProvider) {
    return new ServiceModule_ProvideUSBPrinterManagerFactory(contextProvider, bitmapPrintingServiceProvider);
  }

  public static USBPrinterManager provideUSBPrinterManager(Context context,
      BitmapPrintingService bitmapPrintingService) {
    // A null manager from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideUSBPrinterManager(context, bitmapPrintingService));
  }
}
