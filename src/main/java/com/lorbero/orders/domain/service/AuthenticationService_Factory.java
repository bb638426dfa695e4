/*
 * Builds AuthenticationService objects for Dagger from two stored providers, one for
 * AuthRepository and one for UserPreferences. Each get() call reads both providers again and
 * passes the results to the constructor, so every call returns a new service. Whether the
 * dependencies are shared between calls depends on the providers handed to create.
 */
package com.lorbero.orders.domain.service;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationService_Factory implements Factory<AuthenticationService> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public AuthenticationService_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public AuthenticationService get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // preferences provider; if the first one throws, the second is never asked.
    return newInstance(authRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static AuthenticationService_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AuthenticationService_Factory(authRepositoryProvider, userPreferencesProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both dependencies.
   */
  public static AuthenticationService newInstance(AuthRepository authRepository,
      UserPreferences userPreferences) {
    return new AuthenticationService(authRepository, userPreferences);
  }
}
