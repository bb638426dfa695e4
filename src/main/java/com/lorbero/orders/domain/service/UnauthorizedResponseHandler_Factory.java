/*
 * Supplies UnauthorizedResponseHandler objects to Dagger, each built from the UserPreferences
 * value a stored provider returns when get() is called.
 */
package com.lorbero.orders.domain.service;

import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnauthorizedResponseHandler_Factory implements Factory<UnauthorizedResponseHandler> {
  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Only stores the provider; nothing is resolved until get(), so creating this factory never
   * touches the preferences.
   */
  public UnauthorizedResponseHandler_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UnauthorizedResponseHandler get() {
    return newInstance(userPreferencesProvider.get());
  }

  public static UnauthorizedResponseHandler_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new UnauthorizedResponseHandler_Factory(userPreferencesProvider);
  }

  /**
   * Calls the constructor directly, for code that already holds a UserPreferences and needs no
   * provider lookup.
   */
  public static UnauthorizedResponseHandler newInstance(UserPreferences userPreferences) {
    return new UnauthorizedResponseHandler(userPreferences);
  }
}
