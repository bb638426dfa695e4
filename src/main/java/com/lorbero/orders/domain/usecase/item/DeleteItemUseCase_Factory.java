/*
 * Supplies DeleteItemUseCase objects to Dagger, each built with the ItemRepository that the stored
 * provider returns when get() runs.
 */
package com.lorbero.orders.domain.usecase.item;

import com.lorbero.orders.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteItemUseCase_Factory implements Factory<DeleteItemUseCase> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public DeleteItemUseCase_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public DeleteItemUseCase get() {
    return newInstance(itemRepositoryProvider.get());
  }

  /**
   * Only wraps the provider; no repository is requested until get(), so a provider that fails does
   * so there rather than here.
   */
  public static DeleteItemUseCase_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new DeleteItemUseCase_Factory(itemRepositoryProvider);
  }

  public static DeleteItemUseCase newInstance(ItemRepository itemRepository) {
    return new DeleteItemUseCase(itemRepository);
  }
}
