/*
 * Supplies StoreApiService to Dagger: each get() fetches the Retrofit instance from its provider
 * and delegates to NetworkModule's provideStoreApiService.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.api.StoreApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideStoreApiServiceFactory implements Factory<StoreApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideStoreApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreApiService get() {
    return provideStoreApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideStoreApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideStoreApiServiceFactory(retrofitProvider);
  }

  public static StoreApiService provideStoreApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStoreApiService(retrofit));
  }
}
