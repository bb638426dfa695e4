/*
 * Contributes AddEditCategoryViewModel to a map of ViewModel bindings keyed by its qualified name,
 * and contributes that name on its own to a set of strings.
 */
package com.lorbero.orders.presentation.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddEditCategoryViewModel_HiltModules {
  private AddEditCategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.categories.AddEditCategoryViewModel")
    public abstract ViewModel binds(AddEditCategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorbero.orders.presentation.categories.AddEditCategoryViewModel";
    }
  }
}
