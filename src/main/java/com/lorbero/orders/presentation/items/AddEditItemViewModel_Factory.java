/*
 * Supplies AddEditItemViewModel instances from six providers stored at construction. Every get()
 * call draws one value from each provider and forwards them to newInstance, which invokes the view
 * model constructor. create() wraps the constructor for callers holding providers, while
 * newInstance() serves callers with already resolved dependencies. Alongside five item and
 * category use cases, the view model also receives an Android Context.
 */
package com.lorbero.orders.presentation.items;

import android.content.Context;

import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase;
import com.lorbero.orders.domain.usecase.item.CreateItemUseCase;
import com.lorbero.orders.domain.usecase.item.GetItemByIdUseCase;
import com.lorbero.orders.domain.usecase.item.UpdateItemUseCase;
import com.lorbero.orders.domain.usecase.item.UpdateItemWithImageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEditItemViewModel_Factory implements Factory<AddEditItemViewModel> {
  private final Provider<CreateItemUseCase> createItemUseCaseProvider;

  private final Provider<UpdateItemUseCase> updateItemUseCaseProvider;

  private final Provider<UpdateItemWithImageUseCase> updateItemWithImageUseCaseProvider;

  private final Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  /**
   * Like the use cases, the Context is resolved anew on each get(). Which Context is supplied is
   * decided by whatever binding backs this provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  public AddEditItemViewModel_Factory(Provider<CreateItemUseCase> createItemUseCaseProvider,
      Provider<UpdateItemUseCase> updateItemUseCaseProvider,
      Provider<UpdateItemWithImageUseCase> updateItemWithImageUseCaseProvider,
      Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<Context> contextProvider) {
    this.createItemUseCaseProvider = createItemUseCaseProvider;
    this.updateItemUseCaseProvider = updateItemUseCaseProvider;
    this.updateItemWithImageUseCaseProvider = updateItemWithImageUseCaseProvider;
    this.getItemByIdUseCaseProvider = getItemByIdUseCaseProvider;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddEditItemViewModel get() {
    // The provider calls run left to right: create, update, update-with-image, get-by-id,
    // categories, then context. An exception from any of them aborts construction before the view
    // model exists.
    return newInstance(createItemUseCaseProvider.get(), updateItemUseCaseProvider.get(), updateItemWithImageUseCaseProvider.get(), getItemByIdUseCaseProvider.get(), getCategoriesUseCaseProvider.get(), contextProvider.get());
  }

  public static AddEditItemViewModel_Factory create(
      Provider<CreateItemUseCase> createItemUseCaseProvider,
      Provider<UpdateItemUseCase> updateItemUseCaseProvider,
      Provider<UpdateItemWithImageUseCase> updateItemWithImageUseCaseProvider,
      Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<Context> contextProvider) {
    return new AddEditItemViewModel_Factory(createItemUseCaseProvider, updateItemUseCaseProvider, updateItemWithImageUseCaseProvider, getItemByIdUseCaseProvider, getCategoriesUseCaseProvider, contextProvider);
  }

  /**
   * The parameter order mirrors the AddEditItemViewModel constructor. UpdateItemUseCase and
   * UpdateItemWithImageUseCase are separate types, so confusing the two is caught at compile time.
   */
  public static AddEditItemViewModel newInstance(CreateItemUseCase createItemUseCase,
      UpdateItemUseCase updateItemUseCase, UpdateItemWithImageUseCase updateItemWithImageUseCase,
      GetItemByIdUseCase getItemByIdUseCase, GetCategoriesUseCase getCategoriesUseCase,
      Context context) {
    return new AddEditItemViewModel(createItemUseCase, updateItemUseCase, updateItemWithImageUseCase, getItemByIdUseCase, getCategoriesUseCase, context);
  }
}
