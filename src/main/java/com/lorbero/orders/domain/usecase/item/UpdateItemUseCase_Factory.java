/*
 * Supplies UpdateItemUseCase objects to Dagger, each constructed around the ItemRepository that
 * its stored provider returns when get() runs.
 */
package com.lorbero.orders.domain.usecase.item;

import com.lorbero.orders.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateItemUseCase_Factory implements Factory<UpdateItemUseCase> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public UpdateItemUseCase_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public UpdateItemUseCase get() {
    return newInstance(itemRepositoryProvider.get());
  }

  /**
   * Wraps the provider without calling it, so the repository is first requested by get(), and
   * again by each later call.
   */
  public static UpdateItemUseCase_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new UpdateItemUseCase_Factory(itemRepositoryProvider);
  }

  public static UpdateItemUseCase newInstance(ItemRepository itemRepository) {
    return new UpdateItemUseCase(itemRepository);
  }
}
