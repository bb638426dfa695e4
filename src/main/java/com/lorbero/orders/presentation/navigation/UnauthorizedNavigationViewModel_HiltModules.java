/*
 * Registers UnauthorizedNavigationViewModel in the view model multibindings. BindsModule binds the
 * instance into a ViewModel map under its class-name key, and KeyModule puts that same name into a
 * String set.
 */
package com.lorbero.orders.presentation.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UnauthorizedNavigationViewModel_HiltModules {
  private UnauthorizedNavigationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.navigation.UnauthorizedNavigationViewModel")
    public abstract ViewModel binds(UnauthorizedNavigationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorbero.orders.presentation.navigation.UnauthorizedNavigationViewModel";
    }
  }
}
