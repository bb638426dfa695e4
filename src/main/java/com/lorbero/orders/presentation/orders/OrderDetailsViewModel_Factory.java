/*
 * Assembles an OrderDetailsViewModel from eleven dependencies: seven order use cases, a
 * receipt-printing use case, the printer manager, the store repository and a table-update use
 * case. Each dependency is held as a Provider. create() and the constructor only store them, and
 * get() resolves all eleven at call time before handing them to newInstance, which calls the view
 * model constructor.
 */
package com.lorbero.orders.presentation.orders;

import com.lorbero.orders.data.printer.UnifiedPrinterManager;
import com.lorbero.orders.data.repository.StoreRepository;
import com.lorbero.orders.domain.usecase.order.DeleteItemUseCase;
import com.lorbero.orders.domain.usecase.order.GetOrderByIdUseCase;
import com.lorbero.orders.domain.usecase.order.GetOrderItemsUseCase;
import com.lorbero.orders.domain.usecase.order.MarkOrderAsPaidUseCase;
import com.lorbero.orders.domain.usecase.order.MarkOrderAsPrintedUseCase;
import com.lorbero.orders.domain.usecase.order.UpdateOrderStatusUseCase;
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailsViewModel_Factory implements Factory<OrderDetailsViewModel> {
  private final Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private final Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider;

  private final Provider<DeleteItemUseCase> deleteItemUseCaseProvider;

  private final Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider;

  private final Provider<PrintReceiptUseCase> printReceiptUseCaseProvider;

  private final Provider<MarkOrderAsPaidUseCase> markOrderAsPaidUseCaseProvider;

  private final Provider<MarkOrderAsPrintedUseCase> markOrderAsPrintedUseCaseProvider;

  private final Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  /**
   * Provider for a use case declared in this same package, which is why no import line names it.
   */
  private final Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider;

  /**
   * Also resolved from this package. It is the last constructor argument, so it must stay last in
   * get(), create() and newInstance too.
   */
  private final Provider<UpdateTableUseCase> updateTableUseCaseProvider;

  /**
   * create() passes its arguments straight through in this order, so reordering these parameters
   * means reordering create() as well. All eleven types differ, so a mismatch fails to compile
   * rather than silently swapping dependencies.
   */
  public OrderDetailsViewModel_Factory(Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider,
      Provider<DeleteItemUseCase> deleteItemUseCaseProvider,
      Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider,
      Provider<MarkOrderAsPaidUseCase> markOrderAsPaidUseCaseProvider,
      Provider<MarkOrderAsPrintedUseCase> markOrderAsPrintedUseCaseProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider,
      Provider<UpdateTableUseCase> updateTableUseCaseProvider) {
    // Plain assignments only; no provider is called here, so building the factory cannot fail
    // because of a dependency.
    this.getOrderByIdUseCaseProvider = getOrderByIdUseCaseProvider;
    this.getOrderItemsUseCaseProvider = getOrderItemsUseCaseProvider;
    this.deleteItemUseCaseProvider = deleteItemUseCaseProvider;
    this.updateOrderStatusUseCaseProvider = updateOrderStatusUseCaseProvider;
    this.printReceiptUseCaseProvider = printReceiptUseCaseProvider;
    this.markOrderAsPaidUseCaseProvider = markOrderAsPaidUseCaseProvider;
    this.markOrderAsPrintedUseCaseProvider = markOrderAsPrintedUseCaseProvider;
    this.unifiedPrinterManagerProvider = unifiedPrinterManagerProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.updateOrderDeliveryStatusUseCaseProvider = updateOrderDeliveryStatusUseCaseProvider;
    this.updateTableUseCaseProvider = updateTableUseCaseProvider;
  }

  @Override
  public OrderDetailsViewModel get() {
    // Providers are read left to right at call time, so an exception from any one of them aborts
    // construction before the view model exists. Every successful call builds a new
    // OrderDetailsViewModel.
    return newInstance(getOrderByIdUseCaseProvider.get(), getOrderItemsUseCaseProvider.get(), deleteItemUseCaseProvider.get(), updateOrderStatusUseCaseProvider.get(), printReceiptUseCaseProvider.get(), markOrderAsPaidUseCaseProvider.get(), markOrderAsPrintedUseCaseProvider.get(), unifiedPrinterManagerProvider.get(), storeRepositoryProvider.get(), updateOrderDeliveryStatusUseCaseProvider.get(), updateTableUseCaseProvider.get());
  }

  /**
   * Performs no resolution, so a provider whose binding fails only shows the failure when get()
   * runs.
   */
  public static OrderDetailsViewModel_Factory create(
      Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider,
      Provider<DeleteItemUseCase> deleteItemUseCaseProvider,
      Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider,
      Provider<MarkOrderAsPaidUseCase> markOrderAsPaidUseCaseProvider,
      Provider<MarkOrderAsPrintedUseCase> markOrderAsPrintedUseCaseProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider,
      Provider<UpdateTableUseCase> updateTableUseCaseProvider) {
    return new OrderDetailsViewModel_Factory(getOrderByIdUseCaseProvider, getOrderItemsUseCaseProvider, deleteItemUseCaseProvider, updateOrderStatusUseCaseProvider, printReceiptUseCaseProvider, markOrderAsPaidUseCaseProvider, markOrderAsPrintedUseCaseProvider, unifiedPrinterManagerProvider, storeRepositoryProvider, updateOrderDeliveryStatusUseCaseProvider, updateTableUseCaseProvider);
  }

  /**
   * Callable directly with already-built dependencies. The argument list must match the
   * OrderDetailsViewModel constructor in both order and type.
   */
  public static OrderDetailsViewModel newInstance(GetOrderByIdUseCase getOrderByIdUseCase,
      GetOrderItemsUseCase getOrderItemsUseCase, DeleteItemUseCase deleteItemUseCase,
      UpdateOrderStatusUseCase updateOrderStatusUseCase, PrintReceiptUseCase printReceiptUseCase,
      MarkOrderAsPaidUseCase markOrderAsPaidUseCase,
      MarkOrderAsPrintedUseCase markOrderAsPrintedUseCase, UnifiedPrinterManager unifiedPrinterManager,
      StoreRepository storeRepository, UpdateOrderDeliveryStatusUseCase updateOrderDeliveryStatusUseCase,
      UpdateTableUseCase updateTableUseCase) {
    return new OrderDetailsViewModel(getOrderByIdUseCase, getOrderItemsUseCase, deleteItemUseCase, updateOrderStatusUseCase, printReceiptUseCase, markOrderAsPaidUseCase, markOrderAsPrintedUseCase, unifiedPrinterManager, storeRepository, updateOrderDeliveryStatusUseCase, updateTableUseCase);
  }
}
