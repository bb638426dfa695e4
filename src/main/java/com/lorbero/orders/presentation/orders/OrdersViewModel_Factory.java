/*
 * Builds an OrdersViewModel from four dependencies: GetOrdersUseCase, UpdateOrderStatusUseCase,
 * UpdateOrderDeliveryStatusUseCase and PrintReceiptUseCase. The factory keeps one Provider per
 * dependency and resolves them only inside get(). It forwards them by position to newInstance,
 * which calls the view model constructor.
 */
package com.lorbero.orders.presentation.orders;

import com.lorbero.orders.domain.usecase.order.GetOrdersUseCase;
import com.lorbero.orders.domain.usecase.order.UpdateOrderStatusUseCase;
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdersViewModel_Factory implements Factory<OrdersViewModel> {
  private final Provider<GetOrdersUseCase> getOrdersUseCaseProvider;

  private final Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider;

  /**
   * UpdateOrderDeliveryStatusUseCase has no import because it lives in this package; its own
   * factory is UpdateOrderDeliveryStatusUseCase_Factory.
   */
  private final Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider;

  private final Provider<PrintReceiptUseCase> printReceiptUseCaseProvider;

  public OrdersViewModel_Factory(Provider<GetOrdersUseCase> getOrdersUseCaseProvider,
      Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider,
      Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider) {
    this.getOrdersUseCaseProvider = getOrdersUseCaseProvider;
    this.updateOrderStatusUseCaseProvider = updateOrderStatusUseCaseProvider;
    this.updateOrderDeliveryStatusUseCaseProvider = updateOrderDeliveryStatusUseCaseProvider;
    this.printReceiptUseCaseProvider = printReceiptUseCaseProvider;
  }

  @Override
  public OrdersViewModel get() {
    // Resolution order follows the constructor: order retrieval, status update, delivery-status
    // update, then receipt printing. A failure in an earlier provider stops the later ones from
    // being called.
    return newInstance(getOrdersUseCaseProvider.get(), updateOrderStatusUseCaseProvider.get(), updateOrderDeliveryStatusUseCaseProvider.get(), printReceiptUseCaseProvider.get());
  }

  public static OrdersViewModel_Factory create(
      Provider<GetOrdersUseCase> getOrdersUseCaseProvider,
      Provider<UpdateOrderStatusUseCase> updateOrderStatusUseCaseProvider,
      Provider<UpdateOrderDeliveryStatusUseCase> updateOrderDeliveryStatusUseCaseProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider) {
    return new OrdersViewModel_Factory(getOrdersUseCaseProvider, updateOrderStatusUseCaseProvider, updateOrderDeliveryStatusUseCaseProvider, printReceiptUseCaseProvider);
  }

  /**
   * Parameter order matches the OrdersViewModel constructor, and create(), the factory constructor
   * and get() use the same order. Adding a dependency therefore means editing every one of these
   * signatures together.
   */
  public static OrdersViewModel newInstance(GetOrdersUseCase getOrdersUseCase,
      UpdateOrderStatusUseCase updateOrderStatusUseCase,
      UpdateOrderDeliveryStatusUseCase updateOrderDeliveryStatusUseCase,
      PrintReceiptUseCase printReceiptUseCase) {
    return new OrdersViewModel(getOrdersUseCase, updateOrderStatusUseCase, updateOrderDeliveryStatusUseCase, printReceiptUseCase);
  }
}
