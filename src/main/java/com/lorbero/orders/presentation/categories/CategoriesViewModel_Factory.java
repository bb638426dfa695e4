/*
 * Produces CategoriesViewModel instances from three stored providers for the get, update and
 * delete category use cases. get() resolves each provider once per call and forwards the values to
 * newInstance, which invokes the constructor. create() wraps the providers in a new factory
 * without caching it.
 */
package com.lorbero.orders.presentation.categories;

import com.lorbero.orders.domain.usecase.category.DeleteCategoryUseCase;
import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase;
import com.lorbero.orders.domain.usecase.category.UpdateCategoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesViewModel_Factory implements Factory<CategoriesViewModel> {
  /**
   * Fields are final and set once in the constructor. Nothing checks them for null.
   */
  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  private final Provider<UpdateCategoryUseCase> updateCategoryUseCaseProvider;

  private final Provider<DeleteCategoryUseCase> deleteCategoryUseCaseProvider;

  public CategoriesViewModel_Factory(
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<UpdateCategoryUseCase> updateCategoryUseCaseProvider,
      Provider<DeleteCategoryUseCase> deleteCategoryUseCaseProvider) {
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
    this.updateCategoryUseCaseProvider = updateCategoryUseCaseProvider;
    this.deleteCategoryUseCaseProvider = deleteCategoryUseCaseProvider;
  }

  @Override
  public CategoriesViewModel get() {
    // Provider order follows the constructor: get, update, then delete. Every call yields a new
    // view model, and a provider that throws stops construction before the later providers are
    // asked.
    return newInstance(getCategoriesUseCaseProvider.get(), updateCategoryUseCaseProvider.get(), deleteCategoryUseCaseProvider.get());
  }

  public static CategoriesViewModel_Factory create(
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<UpdateCategoryUseCase> updateCategoryUseCaseProvider,
      Provider<DeleteCategoryUseCase> deleteCategoryUseCaseProvider) {
    return new CategoriesViewModel_Factory(getCategoriesUseCaseProvider, updateCategoryUseCaseProvider, deleteCategoryUseCaseProvider);
  }

  public static CategoriesViewModel newInstance(GetCategoriesUseCase getCategoriesUseCase,
      UpdateCategoryUseCase updateCategoryUseCase, DeleteCategoryUseCase deleteCategoryUseCase) {
    // Usable without providers when the three use cases are already in hand, for example when a
    // caller builds the view model by hand.
    return new CategoriesViewModel(getCategoriesUseCase, updateCategoryUseCase, deleteCategoryUseCase);
  }
}
