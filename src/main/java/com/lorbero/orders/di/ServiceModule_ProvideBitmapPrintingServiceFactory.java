/*
 * Provides BitmapPrintingService to Dagger by pulling a Context from the held provider and
 * delegating to ServiceModule's provideBitmapPrintingService on its shared INSTANCE.
 */
package com.lorbero.orders.di;

import android.content.Context;

import com.lorbero.orders.service.BitmapPrintingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideBitmapPrintingServiceFactory implements Factory<BitmapPrintingService> {
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideBitmapPrintingServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BitmapPrintingService get() {
    return provideBitmapPrintingService(contextProvider.get());
  }

  public static ServiceModule_ProvideBitmapPrintingServiceFactory create(
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideBitmapPrintingServiceFactory(contextProvider);
  }

  public static BitmapPrintingService provideBitmapPrintingService(Context context) {
    // A null result from the module method is rejected with a NullPointerException before it can
    // reach the Bluetooth or USB printer managers that consume this service.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideBitmapPrintingService(context));
  }
}
