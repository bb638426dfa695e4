/*
 * Creates PrinterSettingsViewModel instances through Dagger's Factory contract. Four Providers are
 * held from construction, and get() asks each of them for a value. The results go to newInstance,
 * which calls the view model constructor. create() is the static entry point that wraps the
 * providers, while newInstance lets a caller that already holds the dependencies skip the
 * providers.
 */
package com.lorbero.orders.presentation.printer;

import android.content.Context;

import com.lorbero.orders.data.printer.UnifiedPrinterManager;
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase;
import com.lorbero.orders.util.BackgroundPrintingTester;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrinterSettingsViewModel_Factory implements Factory<PrinterSettingsViewModel> {
  private final Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider;

  private final Provider<BackgroundPrintingTester> backgroundPrintingTesterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FCMUseCase> fcmUseCaseProvider;

  public PrinterSettingsViewModel_Factory(
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<BackgroundPrintingTester> backgroundPrintingTesterProvider,
      Provider<Context> contextProvider, Provider<FCMUseCase> fcmUseCaseProvider) {
    this.unifiedPrinterManagerProvider = unifiedPrinterManagerProvider;
    this.backgroundPrintingTesterProvider = backgroundPrintingTesterProvider;
    this.contextProvider = contextProvider;
    this.fcmUseCaseProvider = fcmUseCaseProvider;
  }

  @Override
  public PrinterSettingsViewModel get() {
    // Argument order must match the constructor: printer manager, tester, Context, then FCM use
    // case. Each call resolves all four providers afresh and returns a new view model.
    return newInstance(unifiedPrinterManagerProvider.get(), backgroundPrintingTesterProvider.get(), contextProvider.get(), fcmUseCaseProvider.get());
  }

  public static PrinterSettingsViewModel_Factory create(
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<BackgroundPrintingTester> backgroundPrintingTesterProvider,
      Provider<Context> contextProvider, Provider<FCMUseCase> fcmUseCaseProvider) {
    return new PrinterSettingsViewModel_Factory(unifiedPrinterManagerProvider, backgroundPrintingTesterProvider, contextProvider, fcmUseCaseProvider);
  }

  /**
   * Plain constructor call with no null checks or caching, so the four values are passed through
   * exactly as given.
   */
  public static PrinterSettingsViewModel newInstance(UnifiedPrinterManager unifiedPrinterManager,
      BackgroundPrintingTester backgroundPrintingTester, Context context,
      FCMUseCase fcmUseCase) {
    return new PrinterSettingsViewModel(unifiedPrinterManager, backgroundPrintingTester, context, fcmUseCase);
  }
}
