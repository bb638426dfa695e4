/*
 * Places OrdersViewModel into the String-keyed ViewModel map via BindsModule, and adds its class
 * name to a String set via KeyModule.
 */
package com.lorbero.orders.presentation.orders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrdersViewModel_HiltModules {
  private OrdersViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.orders.OrdersViewModel")
    public abstract ViewModel binds(OrdersViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the StringKey on binds, so that the set entry and the map key identify one
      // view model.
      return "com.lorbero.orders.presentation.orders.OrdersViewModel";
    }
  }
}
