/*
 * Builds UpdateGstSettingsUseCase objects for Dagger from two Providers, one for
 * GstSettingRepository and one for UserPreferences. get() resolves both and passes them to
 * newInstance, which calls the constructor. create() wraps the providers in a new factory.
 */
package com.lorbero.orders.presentation.settings;

import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateGstSettingsUseCase_Factory implements Factory<UpdateGstSettingsUseCase> {
  private final Provider<GstSettingRepository> repositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UpdateGstSettingsUseCase_Factory(Provider<GstSettingRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UpdateGstSettingsUseCase get() {
    // Repository comes first and preferences second, matching the constructor. Each call resolves
    // both providers again and returns a new use case.
    return newInstance(repositoryProvider.get(), userPreferencesProvider.get());
  }

  public static UpdateGstSettingsUseCase_Factory create(
      Provider<GstSettingRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new UpdateGstSettingsUseCase_Factory(repositoryProvider, userPreferencesProvider);
  }

  public static UpdateGstSettingsUseCase newInstance(GstSettingRepository repository,
      UserPreferences userPreferences) {
    return new UpdateGstSettingsUseCase(repository, userPreferences);
  }
}
