/*
 * Adds NavigationViewModel to the String-keyed ViewModel map through BindsModule, and contributes
 * its fully qualified class name to a String set through KeyModule.
 */
package com.lorbero.orders.presentation.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NavigationViewModel_HiltModules {
  private NavigationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.navigation.NavigationViewModel")
    public abstract ViewModel binds(NavigationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey above, so that the set entry and the map key refer to one
      // view model.
      return "com.lorbero.orders.presentation.navigation.NavigationViewModel";
    }
  }
}
