/*
 * Dagger factory that feeds a supplied Context into AppModule.provideTokenStorage.
 */
package com.lorbero.orders.di;

import android.content.Context;

import com.lorbero.orders.data.preferences.TokenStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolves the context on every get() and asks AppModule.INSTANCE for the token storage; nothing is
 * cached here.
 */
public final class AppModule_ProvideTokenStorageFactory implements Factory<TokenStorage> {
  /**
   * Supplies the application context; it is read at each get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideTokenStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenStorage get() {
    return provideTokenStorage(contextProvider.get());
  }

  /**
   * Unlike the input-free factories, this allocates a new factory on every call, because each one
   * holds its own context provider.
   */
  public static AppModule_ProvideTokenStorageFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideTokenStorageFactory(contextProvider);
  }

  public static TokenStorage provideTokenStorage(Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTokenStorage(context));
  }
}
