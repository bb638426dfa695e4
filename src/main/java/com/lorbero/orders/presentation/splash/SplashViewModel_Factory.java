/*
 * Creates SplashViewModel objects for Dagger from three dependencies: an AuthRepository, a
 * StoreRepository and a UserPreferences, each held as a provider. create stores the providers. get
 * pulls one value from each and passes them through newInstance, which calls the view model's
 * constructor.
 */
package com.lorbero.orders.presentation.splash;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.repository.AuthRepository;
import com.lorbero.orders.data.repository.StoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SplashViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SplashViewModel get() {
    // Java evaluates arguments left to right, so the providers are read in constructor order. Any
    // work done while fetching the auth repository happens before the store repository and
    // preferences are fetched.
    return newInstance(authRepositoryProvider.get(), storeRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SplashViewModel_Factory(authRepositoryProvider, storeRepositoryProvider, userPreferencesProvider);
  }

  /**
   * Takes already built dependencies, for callers that have no providers.
   */
  public static SplashViewModel newInstance(AuthRepository authRepository,
      StoreRepository storeRepository, UserPreferences userPreferences) {
    return new SplashViewModel(authRepository, storeRepository, userPreferences);
  }
}
