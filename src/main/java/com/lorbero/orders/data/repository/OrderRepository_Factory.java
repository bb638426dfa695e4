/*
 * Supplies OrderRepository objects to Dagger from an OrderApiService provider and a
 * UserPreferences provider. get() resolves the API service first and the preferences second, then
 * newInstance calls the OrderRepository constructor with them, so each get() produces a separate
 * repository.
 */
package com.lorbero.orders.data.repository;

import com.lorbero.orders.data.api.OrderApiService;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<OrderApiService> orderApiServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public OrderRepository_Factory(Provider<OrderApiService> orderApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.orderApiServiceProvider = orderApiServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public OrderRepository get() {
    // If either provider throws, the exception propagates out of get() and no repository is built.
    return newInstance(orderApiServiceProvider.get(), userPreferencesProvider.get());
  }

  public static OrderRepository_Factory create(Provider<OrderApiService> orderApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new OrderRepository_Factory(orderApiServiceProvider, userPreferencesProvider);
  }

  public static OrderRepository newInstance(OrderApiService orderApiService,
      UserPreferences userPreferences) {
    return new OrderRepository(orderApiService, userPreferences);
  }
}
