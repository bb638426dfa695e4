/*
 * Produces NotificationPrintingDebugHelper objects for Dagger from the same two inputs that the
 * diagnostic factory uses: UserPreferences and UnifiedPrinterManager. get() resolves both
 * providers each time and calls newInstance(), which calls the helper's constructor directly.
 * create() is the entry point for wrapping providers, and newInstance() serves callers that
 * already hold the dependencies.
 */
package com.lorbero.orders.debug;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.printer.UnifiedPrinterManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPrintingDebugHelper_Factory implements Factory<NotificationPrintingDebugHelper> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider;

  public NotificationPrintingDebugHelper_Factory(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.unifiedPrinterManagerProvider = unifiedPrinterManagerProvider;
  }

  @Override
  public NotificationPrintingDebugHelper get() {
    // Because no result is stored, two calls give two distinct helpers; preferences are resolved
    // before the printer manager.
    return newInstance(userPreferencesProvider.get(), unifiedPrinterManagerProvider.get());
  }

  public static NotificationPrintingDebugHelper_Factory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider) {
    return new NotificationPrintingDebugHelper_Factory(userPreferencesProvider, unifiedPrinterManagerProvider);
  }

  /**
   * This adds no null check on its arguments, so whatever the caller passes goes straight to the
   * constructor.
   */
  public static NotificationPrintingDebugHelper newInstance(UserPreferences userPreferences,
      UnifiedPrinterManager unifiedPrinterManager) {
    return new NotificationPrintingDebugHelper(userPreferences, unifiedPrinterManager);
  }
}
