/*
 * Supplies BluetoothPrinterManager objects to Dagger, built from four dependencies: a Context, a
 * BitmapPrintingService, a StoreRepository and UserPreferences. The constructor or the static
 * create stores one provider per dependency. get() resolves all four and hands them to
 * newInstance, which calls the BluetoothPrinterManager constructor, so each get() returns a new
 * object.
 */
package com.lorbero.orders.data.printer;

import android.content.Context;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.repository.StoreRepository;
import com.lorbero.orders.service.BitmapPrintingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothPrinterManager_Factory implements Factory<BluetoothPrinterManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BitmapPrintingService> bitmapPrintingServiceProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public BluetoothPrinterManager_Factory(Provider<Context> contextProvider,
      Provider<BitmapPrintingService> bitmapPrintingServiceProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.bitmapPrintingServiceProvider = bitmapPrintingServiceProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public BluetoothPrinterManager get() {
    // Providers are queried in argument order, Context first and UserPreferences last, because
    // Java evaluates arguments left to right; an exception thrown by any provider stops
    // construction before the manager is created.
    return newInstance(contextProvider.get(), bitmapPrintingServiceProvider.get(), storeRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static BluetoothPrinterManager_Factory create(Provider<Context> contextProvider,
      Provider<BitmapPrintingService> bitmapPrintingServiceProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new BluetoothPrinterManager_Factory(contextProvider, bitmapPrintingServiceProvider, storeRepositoryProvider, userPreferencesProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build a manager without going through
   * providers.
   */
  public static BluetoothPrinterManager newInstance(Context context,
      BitmapPrintingService bitmapPrintingService, StoreRepository storeRepository,
      UserPreferences userPreferences) {
    return new BluetoothPrinterManager(context, bitmapPrintingService, storeRepository, userPreferences);
  }
}
