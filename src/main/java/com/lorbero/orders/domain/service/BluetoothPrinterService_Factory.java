/*
 * Supplies BluetoothPrinterService objects to Dagger by reading a Context from a stored provider
 * on every get() call and passing it to the constructor.
 */
package com.lorbero.orders.domain.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothPrinterService_Factory implements Factory<BluetoothPrinterService> {
  private final Provider<Context> contextProvider;

  public BluetoothPrinterService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothPrinterService get() {
    // Each call constructs a new service; whether the Context is the same object each time depends
    // on the provider passed to create.
    return newInstance(contextProvider.get());
  }

  public static BluetoothPrinterService_Factory create(Provider<Context> contextProvider) {
    return new BluetoothPrinterService_Factory(contextProvider);
  }

  public static BluetoothPrinterService newInstance(Context context) {
    return new BluetoothPrinterService(context);
  }
}
