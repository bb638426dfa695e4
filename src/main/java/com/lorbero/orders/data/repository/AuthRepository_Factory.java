/*
 * Supplies AuthRepository objects to Dagger from an AuthApiService provider and a UserPreferences
 * provider. The constructor and create both just store the two providers. get() resolves them in
 * that order and passes the values to newInstance, which invokes the AuthRepository constructor,
 * so a new repository is built on each call.
 */
package com.lorbero.orders.data.repository;

import com.lorbero.orders.data.api.AuthApiService;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public AuthRepository_Factory(Provider<AuthApiService> authApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public AuthRepository get() {
    return newInstance(authApiServiceProvider.get(), userPreferencesProvider.get());
  }

  public static AuthRepository_Factory create(Provider<AuthApiService> authApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AuthRepository_Factory(authApiServiceProvider, userPreferencesProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand.
   */
  public static AuthRepository newInstance(AuthApiService authApiService,
      UserPreferences userPreferences) {
    return new AuthRepository(authApiService, userPreferences);
  }
}
