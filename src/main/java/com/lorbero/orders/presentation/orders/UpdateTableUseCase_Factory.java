/*
 * Builds UpdateTableUseCase objects for Dagger: the Provider given at construction supplies an
 * OrderRepository on each get(), and newInstance passes it to the constructor.
 */
package com.lorbero.orders.presentation.orders;

import com.lorbero.orders.data.repository.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateTableUseCase_Factory implements Factory<UpdateTableUseCase> {
  private final Provider<OrderRepository> repoProvider;

  public UpdateTableUseCase_Factory(Provider<OrderRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UpdateTableUseCase get() {
    // Each call asks the provider again and returns a new use case, so whether the repository is
    // shared depends on how that provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static UpdateTableUseCase_Factory create(Provider<OrderRepository> repoProvider) {
    return new UpdateTableUseCase_Factory(repoProvider);
  }

  public static UpdateTableUseCase newInstance(OrderRepository repo) {
    return new UpdateTableUseCase(repo);
  }
}
