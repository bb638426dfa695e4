/*
 * Creates SignUpViewModel objects for Dagger by taking an AuthRepository and a UserPreferences
 * from two providers and handing them to the view model's constructor. The providers are stored
 * once, and every get call asks both of them again, so whether instances are shared depends on
 * each provider's own scoping.
 */
package com.lorbero.orders.presentation.signUp;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SignUpViewModel_Factory(Provider<AuthRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SignUpViewModel get() {
    return newInstance(repositoryProvider.get(), userPreferencesProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<AuthRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SignUpViewModel_Factory(repositoryProvider, userPreferencesProvider);
  }

  /**
   * Builds the view model directly from ready instances. get routes through here, so both paths
   * construct it the same way.
   */
  public static SignUpViewModel newInstance(AuthRepository repository,
      UserPreferences userPreferences) {
    return new SignUpViewModel(repository, userPreferences);
  }
}
