/*
 * Supplies OrderApiService to Dagger: each get() fetches the Retrofit instance from its provider
 * and delegates to NetworkModule's provideOrderApiService.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.api.OrderApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideOrderApiServiceFactory implements Factory<OrderApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideOrderApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderApiService get() {
    return provideOrderApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideOrderApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideOrderApiServiceFactory(retrofitProvider);
  }

  public static OrderApiService provideOrderApiService(Retrofit retrofit) {
    // A null return from the module method is turned into a NullPointerException here instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOrderApiService(retrofit));
  }
}
