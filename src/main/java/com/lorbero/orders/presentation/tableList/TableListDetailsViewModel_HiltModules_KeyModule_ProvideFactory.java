/*
 * Supplies the TableListDetailsViewModel key string to Dagger as a factory by delegating to
 * KeyModule.provide.
 */
package com.lorbero.orders.presentation.tableList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory} for binding multibinding key(s).
 */
public final class TableListDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TableListDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance. The holder class is only initialized on the first call, and the
    // JVM runs that initialization once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide raises an exception here. The value it returns is a string
    // literal.
    return Preconditions.checkNotNullFromProvides(TableListDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TableListDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TableListDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
