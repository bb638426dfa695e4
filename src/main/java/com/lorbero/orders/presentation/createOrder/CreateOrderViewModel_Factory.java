/*
 * Creates CreateOrderViewModel instances from five stored providers: an items use case, user
 * preferences, the order API service, a receipt-printing use case and a cart repository. get()
 * resolves every provider once per call and passes the results to newInstance, which calls the
 * constructor in the same order. create() just wraps the providers in a new factory.
 */
package com.lorbero.orders.presentation.createOrder;

import com.lorbero.orders.data.api.OrderApiService;
import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.domain.usecase.item.GetItemsUseCase;
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrderViewModel_Factory implements Factory<CreateOrderViewModel> {
  private final Provider<GetItemsUseCase> getItemsUseCaseProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OrderApiService> orderApiProvider;

  private final Provider<PrintReceiptUseCase> printReceiptUseCaseProvider;

  /**
   * CartRepository resolves from this same package, so it needs no import.
   */
  private final Provider<CartRepository> cartRepositoryProvider;

  public CreateOrderViewModel_Factory(Provider<GetItemsUseCase> getItemsUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OrderApiService> orderApiProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    this.getItemsUseCaseProvider = getItemsUseCaseProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.orderApiProvider = orderApiProvider;
    this.printReceiptUseCaseProvider = printReceiptUseCaseProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public CreateOrderViewModel get() {
    // Java evaluates the arguments left to right. If a provider throws, construction stops here
    // and the providers after it are never consulted.
    return newInstance(getItemsUseCaseProvider.get(), userPreferencesProvider.get(), orderApiProvider.get(), printReceiptUseCaseProvider.get(), cartRepositoryProvider.get());
  }

  public static CreateOrderViewModel_Factory create(
      Provider<GetItemsUseCase> getItemsUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OrderApiService> orderApiProvider,
      Provider<PrintReceiptUseCase> printReceiptUseCaseProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    // Each create() call returns a separate factory, and those factories hold references to the
    // same provider objects.
    return new CreateOrderViewModel_Factory(getItemsUseCaseProvider, userPreferencesProvider, orderApiProvider, printReceiptUseCaseProvider, cartRepositoryProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, bypassing the
   * providers.
   */
  public static CreateOrderViewModel newInstance(GetItemsUseCase getItemsUseCase,
      UserPreferences userPreferences, OrderApiService orderApi,
      PrintReceiptUseCase printReceiptUseCase, CartRepository cartRepository) {
    return new CreateOrderViewModel(getItemsUseCase, userPreferences, orderApi, printReceiptUseCase, cartRepository);
  }
}
