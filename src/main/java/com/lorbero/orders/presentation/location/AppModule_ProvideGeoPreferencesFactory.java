/*
 * Supplies GeoPreferences to the dependency graph. On each get() it takes a Context from its
 * provider and passes it to AppModule.INSTANCE.provideGeoPreferences, and it rejects a null
 * result.
 */
package com.lorbero.orders.presentation.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGeoPreferencesFactory implements Factory<GeoPreferences> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideGeoPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeoPreferences get() {
    return provideGeoPreferences(contextProvider.get());
  }

  public static AppModule_ProvideGeoPreferencesFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideGeoPreferencesFactory(contextProvider);
  }

  public static GeoPreferences provideGeoPreferences(Context context) {
    // checkNotNullFromProvides throws rather than letting a null from the module method reach the
    // places that inject GeoPreferences.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGeoPreferences(context));
  }
}
