/*
 * Registers ItemDetailsViewModel for view-model injection. BindsModule maps its fully qualified
 * class name to the ViewModel binding, and KeyModule adds that same name to a set of strings.
 */
package com.lorbero.orders.presentation.items;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ItemDetailsViewModel_HiltModules {
  private ItemDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.items.ItemDetailsViewModel")
    public abstract ViewModel binds(ItemDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on BindsModule.binds, since both identify the same view model.
      return "com.lorbero.orders.presentation.items.ItemDetailsViewModel";
    }
  }
}
