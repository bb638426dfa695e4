/*
 * Supplies ItemRepositoryImpl objects to Dagger from an ItemApiService provider and a
 * UserPreferences provider. The providers are kept in final fields and are not touched until
 * get(). get() resolves them in declaration order and passes the results to newInstance, where the
 * ItemRepositoryImpl constructor runs.
 */
package com.lorbero.orders.data.repository;

import com.lorbero.orders.data.api.ItemApiService;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemRepositoryImpl_Factory implements Factory<ItemRepositoryImpl> {
  private final Provider<ItemApiService> itemApiServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ItemRepositoryImpl_Factory(Provider<ItemApiService> itemApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.itemApiServiceProvider = itemApiServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ItemRepositoryImpl get() {
    return newInstance(itemApiServiceProvider.get(), userPreferencesProvider.get());
  }

  public static ItemRepositoryImpl_Factory create(Provider<ItemApiService> itemApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ItemRepositoryImpl_Factory(itemApiServiceProvider, userPreferencesProvider);
  }

  /**
   * Builds the repository straight from resolved dependencies, skipping the providers.
   */
  public static ItemRepositoryImpl newInstance(ItemApiService itemApiService,
      UserPreferences userPreferences) {
    return new ItemRepositoryImpl(itemApiService, userPreferences);
  }
}
