/*
 * Creates UpdateOrderDeliveryStatusUseCase instances around an OrderRepository. get() resolves the
 * repository from its provider on every call and passes it to newInstance, which calls the use
 * case constructor.
 */
package com.lorbero.orders.presentation.orders;

import com.lorbero.orders.data.repository.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateOrderDeliveryStatusUseCase_Factory implements Factory<UpdateOrderDeliveryStatusUseCase> {
  private final Provider<OrderRepository> repoProvider;

  public UpdateOrderDeliveryStatusUseCase_Factory(Provider<OrderRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UpdateOrderDeliveryStatusUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static UpdateOrderDeliveryStatusUseCase_Factory create(
      Provider<OrderRepository> repoProvider) {
    return new UpdateOrderDeliveryStatusUseCase_Factory(repoProvider);
  }

  /**
   * Used by get(), and callable directly with an existing repository. It returns a new use case
   * each time.
   */
  public static UpdateOrderDeliveryStatusUseCase newInstance(OrderRepository repo) {
    return new UpdateOrderDeliveryStatusUseCase(repo);
  }
}
