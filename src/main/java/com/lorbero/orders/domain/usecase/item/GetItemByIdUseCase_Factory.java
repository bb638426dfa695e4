/*
 * Builds GetItemByIdUseCase objects for Dagger. Each get() call reads the stored ItemRepository
 * provider and passes its result to the constructor.
 */
package com.lorbero.orders.domain.usecase.item;

import com.lorbero.orders.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItemByIdUseCase_Factory implements Factory<GetItemByIdUseCase> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetItemByIdUseCase_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public GetItemByIdUseCase get() {
    // Returns a new use case on every call; sharing of the repository between calls depends on the
    // provider supplied to create.
    return newInstance(itemRepositoryProvider.get());
  }

  public static GetItemByIdUseCase_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new GetItemByIdUseCase_Factory(itemRepositoryProvider);
  }

  public static GetItemByIdUseCase newInstance(ItemRepository itemRepository) {
    return new GetItemByIdUseCase(itemRepository);
  }
}
