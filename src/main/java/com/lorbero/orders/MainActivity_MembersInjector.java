/*
 * Fills three fields of a MainActivity: injectMembers asks each stored Provider for a value and
 * hands it to the matching static setter, which assigns the field directly. The static setters can
 * also be called on their own with a value already in hand.
 */
package com.lorbero.orders;

import com.lorbero.orders.data.printer.UnifiedPrinterManager;
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase;
import com.lorbero.orders.util.BackgroundPrintingTester;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<FCMUseCase> fcmUseCaseProvider;

  private final Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider;

  private final Provider<BackgroundPrintingTester> backgroundPrintingTesterProvider;

  public MainActivity_MembersInjector(Provider<FCMUseCase> fcmUseCaseProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<BackgroundPrintingTester> backgroundPrintingTesterProvider) {
    this.fcmUseCaseProvider = fcmUseCaseProvider;
    this.unifiedPrinterManagerProvider = unifiedPrinterManagerProvider;
    this.backgroundPrintingTesterProvider = backgroundPrintingTesterProvider;
  }

  /**
   * Static factory; behaves the same as calling the constructor with the same three providers.
   */
  public static MembersInjector<MainActivity> create(Provider<FCMUseCase> fcmUseCaseProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<BackgroundPrintingTester> backgroundPrintingTesterProvider) {
    return new MainActivity_MembersInjector(fcmUseCaseProvider, unifiedPrinterManagerProvider, backgroundPrintingTesterProvider);
  }

  /**
   * Calls get() once per provider on every call, in a fixed order: use case, printer manager, then
   * tester. Whether each call yields a new or shared object depends on the provider.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectFcmUseCase(instance, fcmUseCaseProvider.get());
    injectUnifiedPrinterManager(instance, unifiedPrinterManagerProvider.get());
    injectBackgroundPrintingTester(instance, backgroundPrintingTesterProvider.get());
  }

  /**
   * Plain field write with no checks, so a null argument is stored as is.
   */
  public static void injectFcmUseCase(MainActivity instance, FCMUseCase fcmUseCase) {
    instance.fcmUseCase = fcmUseCase;
  }

  public static void injectUnifiedPrinterManager(MainActivity instance,
      UnifiedPrinterManager unifiedPrinterManager) {
    instance.unifiedPrinterManager = unifiedPrinterManager;
  }

  public static void injectBackgroundPrintingTester(MainActivity instance,
      BackgroundPrintingTester backgroundPrintingTester) {
    instance.backgroundPrintingTester = backgroundPrintingTester;
  }
}
