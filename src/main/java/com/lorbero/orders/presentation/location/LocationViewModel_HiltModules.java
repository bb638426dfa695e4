/*
 * Registers LocationViewModel with the view model multibindings. BindsModule puts it in a
 * String-keyed ViewModel map, and KeyModule adds the same class-name string to a String set.
 */
package com.lorbero.orders.presentation.location;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocationViewModel_HiltModules {
  private LocationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.location.LocationViewModel")
    public abstract ViewModel binds(LocationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule character for character, so that the set entry and
      // the map key name the same view model.
      return "com.lorbero.orders.presentation.location.LocationViewModel";
    }
  }
}
