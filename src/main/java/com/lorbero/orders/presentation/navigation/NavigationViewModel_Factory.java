/*
 * Builds a NavigationViewModel from an AuthenticationService and UserPreferences. The constructor
 * keeps both providers, and get() resolves them in that order and delegates to newInstance.
 * create() only wraps the providers, so nothing is resolved before get() is called.
 */
package com.lorbero.orders.presentation.navigation;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.domain.service.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public NavigationViewModel_Factory(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public NavigationViewModel get() {
    return newInstance(authenticationServiceProvider.get(), userPreferencesProvider.get());
  }

  public static NavigationViewModel_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new NavigationViewModel_Factory(authenticationServiceProvider, userPreferencesProvider);
  }

  /**
   * Argument order mirrors the NavigationViewModel constructor. The two parameters have different
   * types, so swapping them would not compile.
   */
  public static NavigationViewModel newInstance(AuthenticationService authenticationService,
      UserPreferences userPreferences) {
    return new NavigationViewModel(authenticationService, userPreferences);
  }
}
