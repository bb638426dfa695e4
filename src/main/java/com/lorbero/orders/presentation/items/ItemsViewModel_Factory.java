/*
 * Produces ItemsViewModel instances from four stored providers: item listing, category listing,
 * item deletion and item update. Each get() resolves all four and forwards them to newInstance,
 * which calls the view model constructor directly. create() is a static wrapper around the
 * constructor, and newInstance() accepts already resolved dependencies.
 */
package com.lorbero.orders.presentation.items;

import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase;
import com.lorbero.orders.domain.usecase.item.DeleteItemUseCase;
import com.lorbero.orders.domain.usecase.item.GetItemsUseCase;
import com.lorbero.orders.domain.usecase.item.UpdateItemUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemsViewModel_Factory implements Factory<ItemsViewModel> {
  private final Provider<GetItemsUseCase> getItemsUseCaseProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  private final Provider<DeleteItemUseCase> deleteItemUseCaseProvider;

  /**
   * UpdateItemUseCase is the same type that AddEditItemViewModel_Factory receives, so both view
   * models draw on one binding for it.
   */
  private final Provider<UpdateItemUseCase> updateItemUseCaseProvider;

  public ItemsViewModel_Factory(Provider<GetItemsUseCase> getItemsUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<DeleteItemUseCase> deleteItemUseCaseProvider,
      Provider<UpdateItemUseCase> updateItemUseCaseProvider) {
    this.getItemsUseCaseProvider = getItemsUseCaseProvider;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
    this.deleteItemUseCaseProvider = deleteItemUseCaseProvider;
    this.updateItemUseCaseProvider = updateItemUseCaseProvider;
  }

  @Override
  public ItemsViewModel get() {
    // The providers are resolved left to right in the constructor's order. A provider that throws
    // stops construction before the view model is created.
    return newInstance(getItemsUseCaseProvider.get(), getCategoriesUseCaseProvider.get(), deleteItemUseCaseProvider.get(), updateItemUseCaseProvider.get());
  }

  public static ItemsViewModel_Factory create(Provider<GetItemsUseCase> getItemsUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<DeleteItemUseCase> deleteItemUseCaseProvider,
      Provider<UpdateItemUseCase> updateItemUseCaseProvider) {
    return new ItemsViewModel_Factory(getItemsUseCaseProvider, getCategoriesUseCaseProvider, deleteItemUseCaseProvider, updateItemUseCaseProvider);
  }

  /**
   * All parameter types are distinct, so a reordered argument list fails to compile instead of
   * wiring the wrong use case.
   */
  public static ItemsViewModel newInstance(GetItemsUseCase getItemsUseCase,
      GetCategoriesUseCase getCategoriesUseCase, DeleteItemUseCase deleteItemUseCase,
      UpdateItemUseCase updateItemUseCase) {
    return new ItemsViewModel(getItemsUseCase, getCategoriesUseCase, deleteItemUseCase, updateItemUseCase);
  }
}
