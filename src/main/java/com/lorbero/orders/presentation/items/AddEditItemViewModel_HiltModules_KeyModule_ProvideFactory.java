/*
 * Wraps KeyModule.provide() for AddEditItemViewModel as a Factory of String, so the key can be
 * injected. All callers of create() share one instance.
 */
package com.lorbero.orders.presentation.items;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddEditItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddEditItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is initialised on first access, so the single INSTANCE is created
    // lazily and thread-safely under class-loading rules.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null. Here it always returns
    // a constant string.
    return Preconditions.checkNotNullFromProvides(AddEditItemViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddEditItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddEditItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
