/*
 * Provides FCMApiService to Dagger by taking a Retrofit instance from the held provider and
 * passing it to NetworkModule's provideFCMApiService.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.api.FCMApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFCMApiServiceFactory implements Factory<FCMApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFCMApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FCMApiService get() {
    return provideFCMApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideFCMApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFCMApiServiceFactory(retrofitProvider);
  }

  public static FCMApiService provideFCMApiService(Retrofit retrofit) {
    // A null service from the module method fails at this point with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFCMApiService(retrofit));
  }
}
