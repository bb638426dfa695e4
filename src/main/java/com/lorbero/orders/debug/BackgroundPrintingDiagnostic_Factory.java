/*
 * Builds BackgroundPrintingDiagnostic objects for Dagger from two held providers, one for
 * UserPreferences and one for UnifiedPrinterManager. Each get() resolves both providers again and
 * passes the results to the constructor, so every call yields a new diagnostic. create() wraps
 * existing providers in a factory, while newInstance() builds straight from objects already in
 * hand.
 */
package com.lorbero.orders.debug;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.printer.UnifiedPrinterManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundPrintingDiagnostic_Factory implements Factory<BackgroundPrintingDiagnostic> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider;

  public BackgroundPrintingDiagnostic_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.unifiedPrinterManagerProvider = unifiedPrinterManagerProvider;
  }

  @Override
  public BackgroundPrintingDiagnostic get() {
    // Java evaluates arguments left to right, so the preferences are fetched before the printer
    // manager, and an exception from either provider stops construction.
    return newInstance(userPreferencesProvider.get(), unifiedPrinterManagerProvider.get());
  }

  public static BackgroundPrintingDiagnostic_Factory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider) {
    return new BackgroundPrintingDiagnostic_Factory(userPreferencesProvider, unifiedPrinterManagerProvider);
  }

  public static BackgroundPrintingDiagnostic newInstance(UserPreferences userPreferences,
      UnifiedPrinterManager unifiedPrinterManager) {
    return new BackgroundPrintingDiagnostic(userPreferences, unifiedPrinterManager);
  }
}
