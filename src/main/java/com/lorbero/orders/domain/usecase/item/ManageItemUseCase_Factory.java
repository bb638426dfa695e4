/*
 * Builds ManageItemUseCase objects for Dagger from an ItemRepository provider. The provider is
 * read on every get() call, not when the factory is made.
 */
package com.lorbero.orders.domain.usecase.item;

import com.lorbero.orders.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageItemUseCase_Factory implements Factory<ManageItemUseCase> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public ManageItemUseCase_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public ManageItemUseCase get() {
    // Each call constructs a fresh use case; whether the repository is reused depends on the
    // provider.
    return newInstance(itemRepositoryProvider.get());
  }

  public static ManageItemUseCase_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new ManageItemUseCase_Factory(itemRepositoryProvider);
  }

  public static ManageItemUseCase newInstance(ItemRepository itemRepository) {
    return new ManageItemUseCase(itemRepository);
  }
}
