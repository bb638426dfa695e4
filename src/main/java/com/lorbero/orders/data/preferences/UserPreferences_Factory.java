/*
 * Builds UserPreferences objects for Dagger from a Context provider and a TokenStorage provider.
 * Each get() call asks both providers for a value and passes them to newInstance, which calls the
 * constructor directly, so every call yields a new UserPreferences.
 */
package com.lorbero.orders.data.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenStorage> tokenStorageProvider;

  public UserPreferences_Factory(Provider<Context> contextProvider,
      Provider<TokenStorage> tokenStorageProvider) {
    this.contextProvider = contextProvider;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public UserPreferences get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // TokenStorage provider.
    return newInstance(contextProvider.get(), tokenStorageProvider.get());
  }

  public static UserPreferences_Factory create(Provider<Context> contextProvider,
      Provider<TokenStorage> tokenStorageProvider) {
    return new UserPreferences_Factory(contextProvider, tokenStorageProvider);
  }

  public static UserPreferences newInstance(Context context, TokenStorage tokenStorage) {
    return new UserPreferences(context, tokenStorage);
  }
}
