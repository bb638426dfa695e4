/*
 * Supplies GetItemsUseCase objects to Dagger, building each one from the ItemRepository the stored
 * provider returns at the moment get() is called.
 */
package com.lorbero.orders.domain.usecase.item;

import com.lorbero.orders.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItemsUseCase_Factory implements Factory<GetItemsUseCase> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetItemsUseCase_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public GetItemsUseCase get() {
    return newInstance(itemRepositoryProvider.get());
  }

  public static GetItemsUseCase_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new GetItemsUseCase_Factory(itemRepositoryProvider);
  }

  /**
   * Calls the constructor directly, for code that already holds an ItemRepository and wants no
   * provider involved.
   */
  public static GetItemsUseCase newInstance(ItemRepository itemRepository) {
    return new GetItemsUseCase(itemRepository);
  }
}
