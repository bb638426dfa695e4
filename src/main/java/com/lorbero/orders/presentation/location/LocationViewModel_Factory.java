/*
 * Assembles a LocationViewModel from three providers: GeoLocationRepository, UserPreferences and
 * GeoPreferences. create() and the constructor only store the providers. get() resolves all three
 * at call time and passes them to newInstance, which invokes the view model constructor, so
 * nothing is resolved before get() runs.
 */
package com.lorbero.orders.presentation.location;

import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private final Provider<GeoLocationRepository> geoRepoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GeoPreferences> geoPreferencesProvider;

  public LocationViewModel_Factory(Provider<GeoLocationRepository> geoRepoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GeoPreferences> geoPreferencesProvider) {
    this.geoRepoProvider = geoRepoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.geoPreferencesProvider = geoPreferencesProvider;
  }

  @Override
  public LocationViewModel get() {
    // Providers are read in constructor-parameter order. Each get() builds a separate view model,
    // while whether its dependencies are shared depends on how their own bindings are scoped.
    return newInstance(geoRepoProvider.get(), userPreferencesProvider.get(), geoPreferencesProvider.get());
  }

  public static LocationViewModel_Factory create(Provider<GeoLocationRepository> geoRepoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GeoPreferences> geoPreferencesProvider) {
    return new LocationViewModel_Factory(geoRepoProvider, userPreferencesProvider, geoPreferencesProvider);
  }

  public static LocationViewModel newInstance(GeoLocationRepository geoRepo,
      UserPreferences userPreferences, GeoPreferences geoPreferences) {
    return new LocationViewModel(geoRepo, userPreferences, geoPreferences);
  }
}
