/*
 * Exposes the ItemDetailsViewModel key string from KeyModule.provide() as an injectable Factory of
 * String. create() always hands back one shared instance.
 */
package com.lorbero.orders.presentation.items;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // INSTANCE lives in a holder class, so it is built lazily and thread-safely on the first
    // create() call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null; it returns a fixed string.
    return Preconditions.checkNotNullFromProvides(ItemDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
