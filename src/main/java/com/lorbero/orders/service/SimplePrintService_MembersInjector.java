/*
 * Sets the simplePrinterManager field of an already constructed SimplePrintService. injectMembers
 * asks the stored provider for a manager on each call and passes it to the static setter, which
 * assigns the field directly.
 */
package com.lorbero.orders.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimplePrintService_MembersInjector implements MembersInjector<SimplePrintService> {
  private final Provider<SimplePrinterManager> simplePrinterManagerProvider;

  public SimplePrintService_MembersInjector(
      Provider<SimplePrinterManager> simplePrinterManagerProvider) {
    this.simplePrinterManagerProvider = simplePrinterManagerProvider;
  }

  public static MembersInjector<SimplePrintService> create(
      Provider<SimplePrinterManager> simplePrinterManagerProvider) {
    return new SimplePrintService_MembersInjector(simplePrinterManagerProvider);
  }

  /**
   * The provider is queried on every call. Injecting the same service twice can swap in a
   * different manager, depending on the provider's scope.
   */
  @Override
  public void injectMembers(SimplePrintService instance) {
    injectSimplePrinterManager(instance, simplePrinterManagerProvider.get());
  }

  public static void injectSimplePrinterManager(SimplePrintService instance,
      SimplePrinterManager simplePrinterManager) {
    instance.simplePrinterManager = simplePrinterManager;
  }
}
