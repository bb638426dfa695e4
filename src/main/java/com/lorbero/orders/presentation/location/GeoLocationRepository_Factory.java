/*
 * Builds a GeoLocationRepository around the FCMApiService taken from its provider. get() resolves
 * the service on every call and hands it to newInstance, so each call yields a new repository
 * object.
 */
package com.lorbero.orders.presentation.location;

import com.lorbero.orders.data.api.FCMApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoLocationRepository_Factory implements Factory<GeoLocationRepository> {
  private final Provider<FCMApiService> apiProvider;

  public GeoLocationRepository_Factory(Provider<FCMApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GeoLocationRepository get() {
    return newInstance(apiProvider.get());
  }

  public static GeoLocationRepository_Factory create(Provider<FCMApiService> apiProvider) {
    return new GeoLocationRepository_Factory(apiProvider);
  }

  /**
   * Calls the constructor directly, so a caller that already holds the service can use it without
   * a provider.
   */
  public static GeoLocationRepository newInstance(FCMApiService api) {
    return new GeoLocationRepository(api);
  }
}
