/*
 * Provides BluetoothPrinterService to Dagger by taking a Context from the held provider and
 * delegating to AppModule's provideBluetoothPrinterService on its shared INSTANCE.
 */
package com.lorbero.orders.di;

import android.content.Context;

import com.lorbero.orders.domain.service.BluetoothPrinterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBluetoothPrinterServiceFactory implements Factory<BluetoothPrinterService> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideBluetoothPrinterServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothPrinterService get() {
    return provideBluetoothPrinterService(contextProvider.get());
  }

  public static AppModule_ProvideBluetoothPrinterServiceFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideBluetoothPrinterServiceFactory(contextProvider);
  }

  public static BluetoothPrinterService provideBluetoothPrinterService(Context context) {
    // A null result from the module method is rejected here with a NullPointerException rather
    // than being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBluetoothPrinterService(context));
  }
}
