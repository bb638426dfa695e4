/*
 * Supplies the StoreSettingsViewModel key string as a Factory<String> by delegating to
 * KeyModule.provide() and null-checking the result. create() returns one shared instance held in a
 * nested holder class, which the JVM initializes on first access; sharing it is possible because
 * the factory has no state.
 */
package com.lorbero.orders.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StoreSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StoreSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StoreSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoreSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
