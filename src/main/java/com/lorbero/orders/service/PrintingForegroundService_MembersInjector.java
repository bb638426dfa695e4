/*
 * Fills five fields of an already constructed PrintingForegroundService: two order lookup use
 * cases, the receipt-printing use case, the printer manager and user preferences. The constructor
 * or create() stores one provider per field. injectMembers then pulls a value from each provider
 * and passes it to the matching static setter, which writes the field directly. Each static setter
 * can also set its single field without touching the others.
 */
package com.lorbero.orders.service;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.printer.UnifiedPrinterManager;
import com.lorbero.orders.domain.usecase.order.GetOrderByIdUseCase;
import com.lorbero.orders.domain.usecase.order.GetOrderItemsUseCase;
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrintingForegroundService_MembersInjector implements MembersInjector<PrintingForegroundService> {
  private final Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private final Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider;

  private final Provider<PrintReceiptUseCase> printReceiptUseCaseProvider;

  private final Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public PrintingForegroundService_MembersInjector(
      Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.getOrderByIdUseCaseProvider = getOrderByIdUseCaseProvider;
    this.getOrderItemsUseCaseProvider = getOrderItemsUseCaseProvider;
    this.printReceiptUseCaseProvider = printReceiptUseCaseProvider;
    this.unifiedPrinterManagerProvider = unifiedPrinterManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Returns the injector typed only as MembersInjector, hiding the concrete class. It is otherwise
   * the same as calling the constructor.
   */
  public static MembersInjector<PrintingForegroundService> create(
      Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new PrintingForegroundService_MembersInjector(getOrderByIdUseCaseProvider, getOrderItemsUseCaseProvider, printReceiptUseCaseProvider, unifiedPrinterManagerProvider, userPreferencesProvider);
  }

  /**
   * Providers are read in declaration order, once each per call. If one throws, the fields before
   * it are already set and the fields after it keep their previous values. Calling this twice
   * replaces all five fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(PrintingForegroundService instance) {
    injectGetOrderByIdUseCase(instance, getOrderByIdUseCaseProvider.get());
    injectGetOrderItemsUseCase(instance, getOrderItemsUseCaseProvider.get());
    injectPrintReceiptUseCase(instance, printReceiptUseCaseProvider.get());
    injectUnifiedPrinterManager(instance, unifiedPrinterManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Direct assignment requires the target field to be non-private and visible from this package.
   * There is no null check, so a null argument leaves the field null.
   */
  public static void injectGetOrderByIdUseCase(PrintingForegroundService instance,
      GetOrderByIdUseCase getOrderByIdUseCase) {
    instance.getOrderByIdUseCase = getOrderByIdUseCase;
  }

  public static void injectGetOrderItemsUseCase(PrintingForegroundService instance,
      GetOrderItemsUseCase getOrderItemsUseCase) {
    instance.getOrderItemsUseCase = getOrderItemsUseCase;
  }

  public static void injectPrintReceiptUseCase(PrintingForegroundService instance,
      PrintReceiptUseCase printReceiptUseCase) {
    instance.printReceiptUseCase = printReceiptUseCase;
  }

  public static void injectUnifiedPrinterManager(PrintingForegroundService instance,
      UnifiedPrinterManager unifiedPrinterManager) {
    instance.unifiedPrinterManager = unifiedPrinterManager;
  }

  public static void injectUserPreferences(PrintingForegroundService instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
