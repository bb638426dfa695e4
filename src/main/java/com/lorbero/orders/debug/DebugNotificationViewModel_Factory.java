/*
 * Creates DebugNotificationViewModel instances for Dagger, each built around a
 * NotificationPrintingDebugHelper fetched from the stored provider when get() runs.
 */
package com.lorbero.orders.debug;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugNotificationViewModel_Factory implements Factory<DebugNotificationViewModel> {
  private final Provider<NotificationPrintingDebugHelper> debugHelperProvider;

  public DebugNotificationViewModel_Factory(
      Provider<NotificationPrintingDebugHelper> debugHelperProvider) {
    this.debugHelperProvider = debugHelperProvider;
  }

  @Override
  public DebugNotificationViewModel get() {
    // Each call produces a new view model, and whether the helper is shared depends only on what
    // its provider returns.
    return newInstance(debugHelperProvider.get());
  }

  public static DebugNotificationViewModel_Factory create(
      Provider<NotificationPrintingDebugHelper> debugHelperProvider) {
    return new DebugNotificationViewModel_Factory(debugHelperProvider);
  }

  public static DebugNotificationViewModel newInstance(NotificationPrintingDebugHelper debugHelper) {
    return new DebugNotificationViewModel(debugHelper);
  }
}
