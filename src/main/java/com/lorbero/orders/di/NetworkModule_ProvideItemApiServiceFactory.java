/*
 * Supplies ItemApiService to Dagger: each get() fetches the Retrofit instance from its provider
 * and delegates to NetworkModule's provideItemApiService.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.api.ItemApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideItemApiServiceFactory implements Factory<ItemApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideItemApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ItemApiService get() {
    return provideItemApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideItemApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideItemApiServiceFactory(retrofitProvider);
  }

  public static ItemApiService provideItemApiService(Retrofit retrofit) {
    // checkNotNullFromProvides guards against the module returning null by throwing a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideItemApiService(retrofit));
  }
}
