/*
 * Dagger factory that hands a supplied Retrofit to NetworkModule.provideCategoryApiService.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.api.CategoryApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get() fetches Retrofit and passes it to NetworkModule.INSTANCE; this factory caches neither.
 */
public final class NetworkModule_ProvideCategoryApiServiceFactory implements Factory<CategoryApiService> {
  /**
   * Gives the Retrofit instance; it is asked for at each get(), never at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCategoryApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoryApiService get() {
    return provideCategoryApiService(retrofitProvider.get());
  }

  /**
   * Allocates a fresh factory per call, bound to the provider passed in.
   */
  public static NetworkModule_ProvideCategoryApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCategoryApiServiceFactory(retrofitProvider);
  }

  public static CategoryApiService provideCategoryApiService(Retrofit retrofit) {
    // Callable directly, without a factory; a null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCategoryApiService(retrofit));
  }
}
