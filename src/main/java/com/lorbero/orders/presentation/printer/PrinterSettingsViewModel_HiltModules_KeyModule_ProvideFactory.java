/*
 * Supplies the PrinterSettingsViewModel key string to Dagger as a Factory<String>. create() hands
 * out one shared instance held in a lazily loaded holder class, and get() delegates to the static
 * provide().
 */
package com.lorbero.orders.presentation.printer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null.
    return Preconditions.checkNotNullFromProvides(PrinterSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
