/*
 * Hands the IconSelectionViewModel key string to Dagger as a Factory<String>. create() returns one
 * lazily built shared instance, and get() defers to the static provide(), which throws if
 * KeyModule yields null.
 */
package com.lorbero.orders.presentation.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IconSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IconSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IconSelectionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IconSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IconSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
