/*
 * Registers PrinterSettingsViewModel with Hilt's view model lookup. BindsModule puts the instance
 * into a map of ViewModel keyed by the class's full name, and KeyModule adds the same name to a
 * set of string keys.
 */
package com.lorbero.orders.presentation.printer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PrinterSettingsViewModel_HiltModules {
  private PrinterSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.printer.PrinterSettingsViewModel")
    public abstract ViewModel binds(PrinterSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey value above.
      return "com.lorbero.orders.presentation.printer.PrinterSettingsViewModel";
    }
  }
}
