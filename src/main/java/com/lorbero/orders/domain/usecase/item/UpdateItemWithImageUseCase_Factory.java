/*
 * Builds UpdateItemWithImageUseCase objects for Dagger from two stored providers, one for
 * ItemRepository and one for an Android Context. Both providers are read on every get() call and
 * their results are passed to the constructor in that order.
 */
package com.lorbero.orders.domain.usecase.item;

import android.content.Context;

import com.lorbero.orders.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateItemWithImageUseCase_Factory implements Factory<UpdateItemWithImageUseCase> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<Context> contextProvider;

  public UpdateItemWithImageUseCase_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<Context> contextProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateItemWithImageUseCase get() {
    // Arguments are evaluated left to right, so the repository is fetched before the Context; if
    // fetching the repository throws, the Context provider is never called.
    return newInstance(itemRepositoryProvider.get(), contextProvider.get());
  }

  public static UpdateItemWithImageUseCase_Factory create(
      Provider<ItemRepository> itemRepositoryProvider, Provider<Context> contextProvider) {
    return new UpdateItemWithImageUseCase_Factory(itemRepositoryProvider, contextProvider);
  }

  /**
   * Static path for callers that already hold both the repository and the Context, with no
   * providers involved.
   */
  public static UpdateItemWithImageUseCase newInstance(ItemRepository itemRepository,
      Context context) {
    return new UpdateItemWithImageUseCase(itemRepository, context);
  }
}
