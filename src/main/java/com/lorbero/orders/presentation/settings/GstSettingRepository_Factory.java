/*
 * Builds GstSettingRepository objects for Dagger from a Provider of StoreApiService. get()
 * resolves the provider and passes the service to newInstance, which calls the constructor.
 */
package com.lorbero.orders.presentation.settings;

import com.lorbero.orders.data.api.StoreApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GstSettingRepository_Factory implements Factory<GstSettingRepository> {
  private final Provider<StoreApiService> apiProvider;

  public GstSettingRepository_Factory(Provider<StoreApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GstSettingRepository get() {
    // Creates a new repository on every call. Any sharing comes from how this binding is scoped.
    return newInstance(apiProvider.get());
  }

  public static GstSettingRepository_Factory create(Provider<StoreApiService> apiProvider) {
    return new GstSettingRepository_Factory(apiProvider);
  }

  public static GstSettingRepository newInstance(StoreApiService api) {
    return new GstSettingRepository(api);
  }
}
