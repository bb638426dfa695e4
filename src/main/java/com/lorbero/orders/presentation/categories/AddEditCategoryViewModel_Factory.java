/*
 * Supplies AddEditCategoryViewModel instances by pulling a ManageCategoryUseCase and a
 * GetCategoriesUseCase from stored providers on every get() call. The two values go to the
 * constructor through newInstance.
 */
package com.lorbero.orders.presentation.categories;

import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase;
import com.lorbero.orders.domain.usecase.category.ManageCategoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEditCategoryViewModel_Factory implements Factory<AddEditCategoryViewModel> {
  private final Provider<ManageCategoryUseCase> manageCategoryUseCaseProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  public AddEditCategoryViewModel_Factory(
      Provider<ManageCategoryUseCase> manageCategoryUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider) {
    this.manageCategoryUseCaseProvider = manageCategoryUseCaseProvider;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
  }

  @Override
  public AddEditCategoryViewModel get() {
    // Each call yields a fresh view model. Whether the use cases inside it are shared depends on
    // how their providers are bound.
    return newInstance(manageCategoryUseCaseProvider.get(), getCategoriesUseCaseProvider.get());
  }

  public static AddEditCategoryViewModel_Factory create(
      Provider<ManageCategoryUseCase> manageCategoryUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider) {
    // create() does no caching, so each call returns a separate factory over the same providers.
    return new AddEditCategoryViewModel_Factory(manageCategoryUseCaseProvider, getCategoriesUseCaseProvider);
  }

  public static AddEditCategoryViewModel newInstance(ManageCategoryUseCase manageCategoryUseCase,
      GetCategoriesUseCase getCategoriesUseCase) {
    // Direct path for callers that already hold both concrete use cases.
    return new AddEditCategoryViewModel(manageCategoryUseCase, getCategoriesUseCase);
  }
}
