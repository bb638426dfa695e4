/*
 * Builds ManageCategoryUseCase objects for Dagger, each wrapping the CategoryRepository that its
 * stored provider returns at get() time.
 */
package com.lorbero.orders.domain.usecase.category;

import com.lorbero.orders.domain.repository.CategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCategoryUseCase_Factory implements Factory<ManageCategoryUseCase> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public ManageCategoryUseCase_Factory(Provider<CategoryRepository> categoryRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ManageCategoryUseCase get() {
    // Every call returns a distinct use case object because newInstance always calls the
    // constructor; the repository inside may still be shared, depending on the provider.
    return newInstance(categoryRepositoryProvider.get());
  }

  public static ManageCategoryUseCase_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new ManageCategoryUseCase_Factory(categoryRepositoryProvider);
  }

  public static ManageCategoryUseCase newInstance(CategoryRepository categoryRepository) {
    return new ManageCategoryUseCase(categoryRepository);
  }
}
