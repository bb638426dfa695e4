/*
 * Supplies StoreSettingsRepositoryImpl objects to Dagger from a StoreApiService provider and a
 * UserPreferences provider. get() resolves the API service and then the preferences and passes
 * them to newInstance, which calls the constructor, so each call returns a new repository.
 */
package com.lorbero.orders.data.repository;

import com.lorbero.orders.data.api.StoreApiService;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreSettingsRepositoryImpl_Factory implements Factory<StoreSettingsRepositoryImpl> {
  private final Provider<StoreApiService> apiServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public StoreSettingsRepositoryImpl_Factory(Provider<StoreApiService> apiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public StoreSettingsRepositoryImpl get() {
    return newInstance(apiServiceProvider.get(), userPreferencesProvider.get());
  }

  public static StoreSettingsRepositoryImpl_Factory create(
      Provider<StoreApiService> apiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new StoreSettingsRepositoryImpl_Factory(apiServiceProvider, userPreferencesProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold both dependencies.
   */
  public static StoreSettingsRepositoryImpl newInstance(StoreApiService apiService,
      UserPreferences userPreferences) {
    return new StoreSettingsRepositoryImpl(apiService, userPreferences);
  }
}
