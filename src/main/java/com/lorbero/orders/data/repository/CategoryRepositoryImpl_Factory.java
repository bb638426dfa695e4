/*
 * Supplies CategoryRepositoryImpl objects to Dagger, built from a CategoryApiService and
 * UserPreferences. Both providers are stored in final fields at construction. get() resolves the
 * API service first, then the preferences, and passes them to newInstance, which calls the
 * constructor, so every call returns a new repository.
 */
package com.lorbero.orders.data.repository;

import com.lorbero.orders.data.api.CategoryApiService;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryRepositoryImpl_Factory implements Factory<CategoryRepositoryImpl> {
  private final Provider<CategoryApiService> categoryApiServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public CategoryRepositoryImpl_Factory(Provider<CategoryApiService> categoryApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.categoryApiServiceProvider = categoryApiServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public CategoryRepositoryImpl get() {
    // No caching happens here; any sharing of the UserPreferences instance across repositories
    // comes from the provider supplied.
    return newInstance(categoryApiServiceProvider.get(), userPreferencesProvider.get());
  }

  public static CategoryRepositoryImpl_Factory create(
      Provider<CategoryApiService> categoryApiServiceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new CategoryRepositoryImpl_Factory(categoryApiServiceProvider, userPreferencesProvider);
  }

  public static CategoryRepositoryImpl newInstance(CategoryApiService categoryApiService,
      UserPreferences userPreferences) {
    return new CategoryRepositoryImpl(categoryApiService, userPreferences);
  }
}
