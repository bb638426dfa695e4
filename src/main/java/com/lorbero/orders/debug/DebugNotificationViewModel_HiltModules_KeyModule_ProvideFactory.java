/*
 * Supplies KeyModule's class-name key to Dagger through one shared, stateless factory instance.
 */
package com.lorbero.orders.debug;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugNotificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DebugNotificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method ever returns
    // null.
    return Preconditions.checkNotNullFromProvides(DebugNotificationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class on the first create() call, so the single instance is
   * built lazily and exactly once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final DebugNotificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugNotificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
