/*
 * Builds SimplePrinterManager objects from five providers: an Android Context, the order-by-id and
 * order-items use cases, the store repository and user preferences. get() draws one value from
 * each provider per call, in that order, and hands them to newInstance. newInstance invokes the
 * constructor with the same argument order. create() is the static equivalent of the constructor.
 */
package com.lorbero.orders.service;

import android.content.Context;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.repository.StoreRepository;
import com.lorbero.orders.domain.usecase.order.GetOrderByIdUseCase;
import com.lorbero.orders.domain.usecase.order.GetOrderItemsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimplePrinterManager_Factory implements Factory<SimplePrinterManager> {
  private final Provider<Context> contextProvider;

  private final Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private final Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SimplePrinterManager_Factory(Provider<Context> contextProvider,
      Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.getOrderByIdUseCaseProvider = getOrderByIdUseCaseProvider;
    this.getOrderItemsUseCaseProvider = getOrderItemsUseCaseProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Nothing is cached, so each get() builds a new manager. Arguments are evaluated left to right,
   * so if a later provider throws, the earlier ones have already been resolved.
   */
  @Override
  public SimplePrinterManager get() {
    return newInstance(contextProvider.get(), getOrderByIdUseCaseProvider.get(), getOrderItemsUseCaseProvider.get(), storeRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static SimplePrinterManager_Factory create(Provider<Context> contextProvider,
      Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SimplePrinterManager_Factory(contextProvider, getOrderByIdUseCaseProvider, getOrderItemsUseCaseProvider, storeRepositoryProvider, userPreferencesProvider);
  }

  /**
   * All five parameter types differ from one another. Any mismatch with the constructor's
   * parameter order therefore fails to compile instead of passing the wrong object.
   */
  public static SimplePrinterManager newInstance(Context context,
      GetOrderByIdUseCase getOrderByIdUseCase, GetOrderItemsUseCase getOrderItemsUseCase,
      StoreRepository storeRepository, UserPreferences userPreferences) {
    return new SimplePrinterManager(context, getOrderByIdUseCase, getOrderItemsUseCase, storeRepository, userPreferences);
  }
}
