/*
 * Supplies UserPreferences to Dagger by resolving a Context and a TokenStorage from the held
 * providers, then delegating to AppModule's provideUserPreferences. The factory keeps no state
 * beyond the two providers, and each get() runs the module method again.
 */
package com.lorbero.orders.di;

import android.content.Context;

import com.lorbero.orders.data.preferences.TokenStorage;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserPreferencesFactory implements Factory<UserPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenStorage> tokenStorageProvider;

  public AppModule_ProvideUserPreferencesFactory(Provider<Context> contextProvider,
      Provider<TokenStorage> tokenStorageProvider) {
    this.contextProvider = contextProvider;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public UserPreferences get() {
    // The Context is obtained before the TokenStorage, since Java evaluates arguments in order.
    return provideUserPreferences(contextProvider.get(), tokenStorageProvider.get());
  }

  public static AppModule_ProvideUserPreferencesFactory create(Provider<Context> contextProvider,
      Provider<TokenStorage> tokenStorageProvider) {
    return new AppModule_ProvideUserPreferencesFactory(contextProvider, tokenStorageProvider);
  }

  public static UserPreferences provideUserPreferences(Context context,
      TokenStorage tokenStorage) {
    // checkNotNullFromProvides makes a null UserPreferences fail here with a NullPointerException
    // instead of surfacing later.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserPreferences(context, tokenStorage));
  }
}
