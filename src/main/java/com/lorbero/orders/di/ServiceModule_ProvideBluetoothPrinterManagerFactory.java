/*
 * Assembles a BluetoothPrinterManager for Dagger from four dependencies: a Context, a
 * BitmapPrintingService, a StoreRepository and UserPreferences. Each comes from its own provider,
 * is resolved on every get(), and is passed to ServiceModule's provideBluetoothPrinterManager. The
 * BitmapPrintingService input is the type that ServiceModule's bitmap factory supplies. The
 * resulting manager is in turn one of the two inputs to the UnifiedPrinterManager factory.
 */
package com.lorbero.orders.di;

import android.content.Context;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.printer.BluetoothPrinterManager;
import com.lorbero.orders.data.repository.StoreRepository;
import com.lorbero.orders.service.BitmapPrintingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideBluetoothPrinterManagerFactory implements Factory<BluetoothPrinterManager> {
  /**
   * The four provider fields are set once in the constructor and never reassigned; their order
   * matches the module method's parameter list.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BitmapPrintingService> bitmapPrintingServiceProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ServiceModule_ProvideBluetoothPrinterManagerFactory(Provider<Context> contextProvider,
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
    // The providers are resolved left to right in parameter order, so a failure in the Context or
    // BitmapPrintingService provider prevents the repository and preferences from being requested.
    return provideBluetoothPrinterManager(contextProvider.get(), bitmapPrintingServiceProvider.get(), storeRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static ServiceModule_ProvideBluetoothPrinterManagerFactory create(
      Provider<Context> contextProvider,
      Provider<BitmapPrintingService> bitmapPrintingServiceProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    // The arguments must be passed in the same order as the constructor parameters, because all
    // four have distinct Provider types and a mismatch would not compile.
    return new ServiceModule_ProvideBluetoothPrinterManagerFactory(contextProvider, bitmapPrintingServiceProvider, storeRepositoryProvider, userPreferencesProvider);
  }

  public static BluetoothPrinterManager provideBluetoothPrinterManager(Context context,
      BitmapPrintingService bitmapPrintingService, StoreRepository storeRepository,
      UserPreferences userPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideBluetoothPrinterManager(context, bitmapPrintingService, storeRepository, userPreferences));
  }
}
