/*
 * Adds CreateOrderViewModel to a string-keyed ViewModel map under its fully qualified name, and
 * adds that name alone to a set of strings.
 */
package com.lorbero.orders.presentation.createOrder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateOrderViewModel_HiltModules {
  private CreateOrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.createOrder.CreateOrderViewModel")
    public abstract ViewModel binds(CreateOrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This name is the same key used in the map entry above, so both must change together.
      return "com.lorbero.orders.presentation.createOrder.CreateOrderViewModel";
    }
  }
}
