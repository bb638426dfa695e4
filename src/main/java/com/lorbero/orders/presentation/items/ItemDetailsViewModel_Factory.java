/*
 * Creates ItemDetailsViewModel instances from a single provider of GetItemByIdUseCase. get()
 * resolves that provider on each call and hands the use case to newInstance, which calls the
 * constructor. create() wraps the constructor for callers holding a provider.
 */
package com.lorbero.orders.presentation.items;

import com.lorbero.orders.domain.usecase.item.GetItemByIdUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsViewModel_Factory implements Factory<ItemDetailsViewModel> {
  private final Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider;

  public ItemDetailsViewModel_Factory(Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider) {
    this.getItemByIdUseCaseProvider = getItemByIdUseCaseProvider;
  }

  @Override
  public ItemDetailsViewModel get() {
    // Every call builds a new view model. Whether the use case inside it is shared between view
    // models depends on the provider's binding.
    return newInstance(getItemByIdUseCaseProvider.get());
  }

  public static ItemDetailsViewModel_Factory create(
      Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider) {
    return new ItemDetailsViewModel_Factory(getItemByIdUseCaseProvider);
  }

  public static ItemDetailsViewModel newInstance(GetItemByIdUseCase getItemByIdUseCase) {
    return new ItemDetailsViewModel(getItemByIdUseCase);
  }
}
