/*
 * Builds CreateItemUseCase objects for Dagger from an ItemRepository provider. The provider is
 * asked again on each get() call and its result goes to the constructor.
 */
package com.lorbero.orders.domain.usecase.item;

import com.lorbero.orders.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateItemUseCase_Factory implements Factory<CreateItemUseCase> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public CreateItemUseCase_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public CreateItemUseCase get() {
    // Creating the factory requests nothing; the repository is fetched only here, and each call
    // produces a new use case.
    return newInstance(itemRepositoryProvider.get());
  }

  public static CreateItemUseCase_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new CreateItemUseCase_Factory(itemRepositoryProvider);
  }

  public static CreateItemUseCase newInstance(ItemRepository itemRepository) {
    return new CreateItemUseCase(itemRepository);
  }
}
