/*
 * Hands the TableListViewModel key string to Dagger as a factory by forwarding to
 * KeyModule.provide.
 */
package com.lorbero.orders.presentation.tableList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory} for binding multibinding key(s).
 */
public final class TableListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TableListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns a single shared instance, created lazily when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide ever returns null. That method returns a fixed string literal.
    return Preconditions.checkNotNullFromProvides(TableListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TableListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TableListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
