/*
 * Registers IconSelectionViewModel with Hilt. BindsModule maps its full class name to the instance
 * as a ViewModel, and KeyModule adds the same name to a set of keys.
 */
package com.lorbero.orders.presentation.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IconSelectionViewModel_HiltModules {
  private IconSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.settings.IconSelectionViewModel")
    public abstract ViewModel binds(IconSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the @StringKey value in BindsModule.
      return "com.lorbero.orders.presentation.settings.IconSelectionViewModel";
    }
  }
}
