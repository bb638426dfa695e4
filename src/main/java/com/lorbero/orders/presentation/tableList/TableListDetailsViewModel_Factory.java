/*
 * Creates TableListDetailsViewModel objects for Dagger from seven dependencies: table API
 * services, user preferences, a printer manager, two receipt-printing use cases and two
 * order-status use cases. Each dependency is held as its own provider, and create stores them.
 * Every get call pulls a value from each provider and passes all seven to newInstance, which calls
 * the view model's constructor. No state is kept between get calls other than the providers
 * themselves.
 */
package com.lorbero.orders.presentation.tableList;

import com.lorbero.orders.data.api.TableApiServices;
import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.printer.UnifiedPrinterManager;
import com.lorbero.orders.domain.usecase.order.UpdateOrderStatusUseCase;
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase;
import com.lorbero.orders.domain.usecase.printer.PrintTableReceiptUseCase;
import com.lorbero.orders.presentation.orders.UpdateOrderDeliveryStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TableListDetailsViewModel_Factory implements Factory<TableListDetailsViewModel> {
  private final Provider<TableApiServices> tableApiServicesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider;

  private final Provider<PrintTableReceiptUseCase> printTableReceiptUseCaseProvider;

  private final Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider;

  private final Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider;

  private final Provider<PrintReceiptUseCase> printReceiptUseCaseProvider;

  /**
   * The parameters appear in the same order here, in create and in newInstance. Because every
   * parameter type is distinct, a mismatch between these lists fails to compile rather than wiring
   * the wrong dependency.
   */
  public TableListDetailsViewModel_Factory(Provider<TableApiServices> tableApiServicesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<PrintTableReceiptUseCase> printTableReceiptUseCaseProvider,
      Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider,
      Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider) {
    this.tableApiServicesProvider = tableApiServicesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.unifiedPrinterManagerProvider = unifiedPrinterManagerProvider;
    this.printTableReceiptUseCaseProvider = printTableReceiptUseCaseProvider;
    this.updateOrderStatusUseCaseProvider = updateOrderStatusUseCaseProvider;
    this.updateOrderDeliveryStatusUseCaseProvider = updateOrderDeliveryStatusUseCaseProvider;
    this.printReceiptUseCaseProvider = printReceiptUseCaseProvider;
  }

  @Override
  public TableListDetailsViewModel get() {
    // Each provider's get runs before construction, left to right. If any provider throws, no view
    // model is built and the exception reaches the caller.
    return newInstance(tableApiServicesProvider.get(), userPreferencesProvider.get(), unifiedPrinterManagerProvider.get(), printTableReceiptUseCaseProvider.get(), updateOrderStatusUseCaseProvider.get(), updateOrderDeliveryStatusUseCaseProvider.get(), printReceiptUseCaseProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get is called.
   */
  public static TableListDetailsViewModel_Factory create(
      Provider<TableApiServices> tableApiServicesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<PrintTableReceiptUseCase> printTableReceiptUseCaseProvider,
      Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider,
      Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider) {
    return new TableListDetailsViewModel_Factory(tableApiServicesProvider, userPreferencesProvider, unifiedPrinterManagerProvider, printTableReceiptUseCaseProvider, updateOrderStatusUseCaseProvider, updateOrderDeliveryStatusUseCaseProvider, printReceiptUseCaseProvider);
  }

  /**
   * Direct construction path shared with get. Callers can use it with any hand-built instances of
   * the seven types.
   */
  public static TableListDetailsViewModel newInstance(TableApiServices tableApiServices,
      UserPreferences userPreferences, UnifiedPrinterManager unifiedPrinterManager,
      PrintTableReceiptUseCase printTableReceiptUseCase,
      UpdateOrderStatusUseCase updateOrderStatusUseCase,
      UpdateOrderDeliveryStatusUseCase updateOrderDeliveryStatusUseCase,
      PrintReceiptUseCase printReceiptUseCase) {
    return new TableListDetailsViewModel(tableApiServices, userPreferences, unifiedPrinterManager, printTableReceiptUseCase, updateOrderStatusUseCase, updateOrderDeliveryStatusUseCase, printReceiptUseCase);
  }
}
