/*
 * Supplies StoreRepository objects to Dagger from four dependencies: a StoreApiService, an
 * OrderApiService, UserPreferences and a Context. get() resolves all four providers and hands them
 * to newInstance, which calls the StoreRepository constructor, so each call builds a new
 * repository. BluetoothPrinterManager_Factory and PrinterRepositoryImpl_Factory both take a
 * StoreRepository provider, so this factory's output can feed printer construction.
 */
package com.lorbero.orders.data.repository;

import android.content.Context;

import com.lorbero.orders.data.api.OrderApiService;
import com.lorbero.orders.data.api.StoreApiService;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private final Provider<StoreApiService> storeApiServiceProvider;

  private final Provider<OrderApiService> orderApiServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  public StoreRepository_Factory(Provider<StoreApiService> storeApiServiceProvider,
      Provider<OrderApiService> orderApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    this.storeApiServiceProvider = storeApiServiceProvider;
    this.orderApiServiceProvider = orderApiServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StoreRepository get() {
    // Resolution order follows the argument list, store API first and Context last; the Context is
    // requested on each call rather than held by the factory.
    return newInstance(storeApiServiceProvider.get(), orderApiServiceProvider.get(), userPreferencesProvider.get(), contextProvider.get());
  }

  public static StoreRepository_Factory create(Provider<StoreApiService> storeApiServiceProvider,
      Provider<OrderApiService> orderApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new StoreRepository_Factory(storeApiServiceProvider, orderApiServiceProvider, userPreferencesProvider, contextProvider);
  }

  public static StoreRepository newInstance(StoreApiService storeApiService,
      OrderApiService orderApiService, UserPreferences userPreferences, Context context) {
    return new StoreRepository(storeApiService, orderApiService, userPreferences, context);
  }
}
