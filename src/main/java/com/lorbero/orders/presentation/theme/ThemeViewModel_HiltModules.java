/*
 * Registers ThemeViewModel with Dagger in two ways. BindsModule puts it into a String-keyed map of
 * ViewModel under its fully qualified class name, and KeyModule adds that same name to a set of
 * strings, so the map key and the set entry are one identical string.
 */
package com.lorbero.orders.presentation.theme;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ThemeViewModel_HiltModules {
  private ThemeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.theme.ThemeViewModel")
    public abstract ViewModel binds(ThemeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorbero.orders.presentation.theme.ThemeViewModel";
    }
  }
}
