/*
 * Supplies FCMRepository objects to Dagger from an FCMApiService provider and a UserPreferences
 * provider. get() resolves the API service and then the preferences, and newInstance passes both
 * to the FCMRepository constructor, yielding a new repository per call.
 */
package com.lorbero.orders.data.repository;

import com.lorbero.orders.data.api.FCMApiService;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMRepository_Factory implements Factory<FCMRepository> {
  private final Provider<FCMApiService> fcmApiServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public FCMRepository_Factory(Provider<FCMApiService> fcmApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.fcmApiServiceProvider = fcmApiServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FCMRepository get() {
    return newInstance(fcmApiServiceProvider.get(), userPreferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor; it only stores the providers and resolves nothing until
   * get() is called.
   */
  public static FCMRepository_Factory create(Provider<FCMApiService> fcmApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new FCMRepository_Factory(fcmApiServiceProvider, userPreferencesProvider);
  }

  public static FCMRepository newInstance(FCMApiService fcmApiService,
      UserPreferences userPreferences) {
    return new FCMRepository(fcmApiService, userPreferences);
  }
}
