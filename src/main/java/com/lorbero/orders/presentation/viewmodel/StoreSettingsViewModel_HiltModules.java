/*
 * Registers StoreSettingsViewModel with Dagger. BindsModule binds the view model into a
 * String-keyed map of ViewModel under its fully qualified class name. KeyModule contributes that
 * same name to a set of strings, so both collections carry an identical key.
 */
package com.lorbero.orders.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StoreSettingsViewModel_HiltModules {
  private StoreSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.viewmodel.StoreSettingsViewModel")
    public abstract ViewModel binds(StoreSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorbero.orders.presentation.viewmodel.StoreSettingsViewModel";
    }
  }
}
