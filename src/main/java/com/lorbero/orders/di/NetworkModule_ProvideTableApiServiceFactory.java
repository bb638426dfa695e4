/*
 * Supplies the TableApiServices type to Dagger by fetching a Retrofit instance on each get() and
 * delegating to NetworkModule's provideTableApiService.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.api.TableApiServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTableApiServiceFactory implements Factory<TableApiServices> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideTableApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TableApiServices get() {
    return provideTableApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideTableApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTableApiServiceFactory(retrofitProvider);
  }

  public static TableApiServices provideTableApiService(Retrofit retrofit) {
    // The method name is singular while the returned type is TableApiServices, and a null result
    // throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTableApiService(retrofit));
  }
}
