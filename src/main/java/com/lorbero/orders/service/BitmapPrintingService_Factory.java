/*
 * Creates BitmapPrintingService objects from a Context provider. get() fetches a Context on each
 * call and passes it to newInstance, which calls the constructor, so every get() returns a fresh
 * service.
 */
package com.lorbero.orders.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BitmapPrintingService_Factory implements Factory<BitmapPrintingService> {
  private final Provider<Context> contextProvider;

  public BitmapPrintingService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BitmapPrintingService get() {
    return newInstance(contextProvider.get());
  }

  public static BitmapPrintingService_Factory create(Provider<Context> contextProvider) {
    return new BitmapPrintingService_Factory(contextProvider);
  }

  public static BitmapPrintingService newInstance(Context context) {
    return new BitmapPrintingService(context);
  }
}
