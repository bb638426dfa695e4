/*
 * Creates SettingsViewModel instances for Dagger from six Providers: the store settings getter and
 * updater use cases, the GST settings updater, user and geo preferences, and the store repository.
 * The constructor only stores the providers, so nothing is resolved until get(). get() asks each
 * provider once and passes the six results to newInstance, which is a direct constructor call.
 * create() wraps the providers in a new factory.
 */
package com.lorbero.orders.presentation.settings;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.repository.StoreRepository;
import com.lorbero.orders.domain.usecase.store.GetStoreSettingsUseCase;
import com.lorbero.orders.domain.usecase.store.UpdateStoreSettingsUseCase;
import com.lorbero.orders.presentation.location.GeoPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<GetStoreSettingsUseCase> getStoreSettingsUseCaseProvider;

  /**
   * UpdateGstSettingsUseCase needs no import because it sits in this same package.
   */
  private final Provider<UpdateGstSettingsUseCase> updateGstSettingsUseCaseProvider;

  private final Provider<UpdateStoreSettingsUseCase> updateStoreSettingsUseCaseProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GeoPreferences> geoPreferencesProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  public SettingsViewModel_Factory(
      Provider<GetStoreSettingsUseCase> getStoreSettingsUseCaseProvider,
      Provider<UpdateGstSettingsUseCase> updateGstSettingsUseCaseProvider,
      Provider<UpdateStoreSettingsUseCase> updateStoreSettingsUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GeoPreferences> geoPreferencesProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    this.getStoreSettingsUseCaseProvider = getStoreSettingsUseCaseProvider;
    this.updateGstSettingsUseCaseProvider = updateGstSettingsUseCaseProvider;
    this.updateStoreSettingsUseCaseProvider = updateStoreSettingsUseCaseProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.geoPreferencesProvider = geoPreferencesProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Argument order follows the constructor exactly: getter use case, GST updater, store settings
    // updater, user preferences, geo preferences, then store repository. Each call resolves all
    // six providers again and returns a fresh view model.
    return newInstance(getStoreSettingsUseCaseProvider.get(), updateGstSettingsUseCaseProvider.get(), updateStoreSettingsUseCaseProvider.get(), userPreferencesProvider.get(), geoPreferencesProvider.get(), storeRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<GetStoreSettingsUseCase> getStoreSettingsUseCaseProvider,
      Provider<UpdateGstSettingsUseCase> updateGstSettingsUseCaseProvider,
      Provider<UpdateStoreSettingsUseCase> updateStoreSettingsUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GeoPreferences> geoPreferencesProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    // Builds a new factory on every call.
    return new SettingsViewModel_Factory(getStoreSettingsUseCaseProvider, updateGstSettingsUseCaseProvider, updateStoreSettingsUseCaseProvider, userPreferencesProvider, geoPreferencesProvider, storeRepositoryProvider);
  }

  /**
   * No checks or caching here. Values go to the constructor as passed, so a null argument reaches
   * the view model unchanged.
   */
  public static SettingsViewModel newInstance(GetStoreSettingsUseCase getStoreSettingsUseCase,
      UpdateGstSettingsUseCase updateGstSettingsUseCase,
      UpdateStoreSettingsUseCase updateStoreSettingsUseCase, UserPreferences userPreferences,
      GeoPreferences geoPreferences, StoreRepository storeRepository) {
    return new SettingsViewModel(getStoreSettingsUseCase, updateGstSettingsUseCase, updateStoreSettingsUseCase, userPreferences, geoPreferences, storeRepository);
  }
}
