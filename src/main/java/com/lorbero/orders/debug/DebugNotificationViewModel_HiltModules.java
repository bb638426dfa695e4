/*
 * Holds the two Hilt modules that register DebugNotificationViewModel. BindsModule puts the view
 * model into a string-keyed ViewModel map, and KeyModule adds the same class-name string to a set
 * of keys.
 */
package com.lorbero.orders.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DebugNotificationViewModel_HiltModules {
  private DebugNotificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.debug.DebugNotificationViewModel")
    public abstract ViewModel binds(DebugNotificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must stay identical to the @StringKey in BindsModule, or the key set and the
      // map no longer line up.
      return "com.lorbero.orders.debug.DebugNotificationViewModel" ;
    }
  }
}
