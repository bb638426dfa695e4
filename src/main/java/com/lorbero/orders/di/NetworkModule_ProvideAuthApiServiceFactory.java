/*
 * Dagger factory that passes a supplied Retrofit to NetworkModule.provideAuthApiService.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.api.AuthApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get() fetches Retrofit and passes it to NetworkModule.INSTANCE; this factory caches neither.
 */
public final class NetworkModule_ProvideAuthApiServiceFactory implements Factory<AuthApiService> {
  /**
   * Source of the Retrofit instance; it is read at each get(), not when the factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAuthApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApiService get() {
    return provideAuthApiService(retrofitProvider.get());
  }

  /**
   * Returns a new factory on every call, each holding the given provider.
   */
  public static NetworkModule_ProvideAuthApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthApiServiceFactory(retrofitProvider);
  }

  public static AuthApiService provideAuthApiService(Retrofit retrofit) {
    // Usable without a factory; a null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthApiService(retrofit));
  }
}
