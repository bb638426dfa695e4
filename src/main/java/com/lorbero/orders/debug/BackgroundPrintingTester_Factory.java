/*
 * Supplies BackgroundPrintingTester instances to Dagger by pulling a BackgroundPrintingDiagnostic
 * from the held provider on each get() and handing it to the tester's constructor.
 */
package com.lorbero.orders.debug;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundPrintingTester_Factory implements Factory<BackgroundPrintingTester> {
  private final Provider<BackgroundPrintingDiagnostic> backgroundPrintingDiagnosticProvider;

  public BackgroundPrintingTester_Factory(
      Provider<BackgroundPrintingDiagnostic> backgroundPrintingDiagnosticProvider) {
    this.backgroundPrintingDiagnosticProvider = backgroundPrintingDiagnosticProvider;
  }

  @Override
  public BackgroundPrintingTester get() {
    // Nothing is cached here: every call asks the provider again and constructs a fresh tester.
    return newInstance(backgroundPrintingDiagnosticProvider.get());
  }

  public static BackgroundPrintingTester_Factory create(
      Provider<BackgroundPrintingDiagnostic> backgroundPrintingDiagnosticProvider) {
    return new BackgroundPrintingTester_Factory(backgroundPrintingDiagnosticProvider);
  }

  public static BackgroundPrintingTester newInstance(
      BackgroundPrintingDiagnostic backgroundPrintingDiagnostic) {
    return new BackgroundPrintingTester(backgroundPrintingDiagnostic);
  }
}
