/*
 * Builds DashboardViewModel instances for dependency injection. The constructor stores four
 * providers. Each get() call pulls one value from every provider and passes them to newInstance,
 * which calls the view model constructor directly. create() is a static shortcut to the
 * constructor, and newInstance() lets a caller that already holds the four resolved dependencies
 * skip providers entirely.
 */
package com.lorbero.orders.presentation.dashboard;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.repository.StoreRepository;
import com.lorbero.orders.domain.usecase.auth.LogoutUseCase;
import com.lorbero.orders.domain.usecase.store.GetOrderStatisticsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * Providers are stored rather than resolved values, so the dependencies are looked up only when
   * get() runs. Whether that lookup returns a shared or a fresh object is decided by each
   * provider's own binding.
   */
  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<GetOrderStatisticsUseCase> getOrderStatisticsUseCaseProvider;

  private final Provider<StoreRepository> repositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DashboardViewModel_Factory(Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<GetOrderStatisticsUseCase> getOrderStatisticsUseCaseProvider,
      Provider<StoreRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.getOrderStatisticsUseCaseProvider = getOrderStatisticsUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are called left to right, in the order of the DashboardViewModel constructor:
    // logout use case, statistics use case, repository, preferences. If any provider throws, no
    // view model is created.
    return newInstance(logoutUseCaseProvider.get(), getOrderStatisticsUseCaseProvider.get(), repositoryProvider.get(), userPreferencesProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<GetOrderStatisticsUseCase> getOrderStatisticsUseCaseProvider,
      Provider<StoreRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new DashboardViewModel_Factory(logoutUseCaseProvider, getOrderStatisticsUseCaseProvider, repositoryProvider, userPreferencesProvider);
  }

  /**
   * All four parameters have distinct types, so passing them in the wrong order fails to compile
   * rather than silently swapping dependencies.
   */
  public static DashboardViewModel newInstance(LogoutUseCase logoutUseCase,
      GetOrderStatisticsUseCase getOrderStatisticsUseCase, StoreRepository repository,
      UserPreferences userPreferences) {
    return new DashboardViewModel(logoutUseCase, getOrderStatisticsUseCase, repository, userPreferences);
  }
}
