/*
 * Builds StoreSettingsViewModel objects from four use-case providers. The constructor or create()
 * stores the providers. get() asks each provider for a value on every call, in the order
 * get-settings, update-settings, update-payment, update-category-notification. It passes them to
 * newInstance, which calls the view model's constructor with that same argument order. newInstance
 * can also be called directly when the four use cases are already at hand, with no providers
 * involved.
 */
package com.lorbero.orders.presentation.viewmodel;

import com.lorbero.orders.domain.usecase.store.GetStoreSettingsUseCase;
import com.lorbero.orders.domain.usecase.store.UpdateCategoryNotificationUseCase;
import com.lorbero.orders.domain.usecase.store.UpdatePaymentSettingsUseCase;
import com.lorbero.orders.domain.usecase.store.UpdateStoreSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreSettingsViewModel_Factory implements Factory<StoreSettingsViewModel> {
  private final Provider<GetStoreSettingsUseCase> getStoreSettingsUseCaseProvider;

  private final Provider<UpdateStoreSettingsUseCase> updateStoreSettingsUseCaseProvider;

  private final Provider<UpdatePaymentSettingsUseCase> updatePaymentSettingsUseCaseProvider;

  private final Provider<UpdateCategoryNotificationUseCase> updateCategoryNotificationUseCaseProvider;

  public StoreSettingsViewModel_Factory(
      Provider<GetStoreSettingsUseCase> getStoreSettingsUseCaseProvider,
      Provider<UpdateStoreSettingsUseCase> updateStoreSettingsUseCaseProvider,
      Provider<UpdatePaymentSettingsUseCase> updatePaymentSettingsUseCaseProvider,
      Provider<UpdateCategoryNotificationUseCase> updateCategoryNotificationUseCaseProvider) {
    this.getStoreSettingsUseCaseProvider = getStoreSettingsUseCaseProvider;
    this.updateStoreSettingsUseCaseProvider = updateStoreSettingsUseCaseProvider;
    this.updatePaymentSettingsUseCaseProvider = updatePaymentSettingsUseCaseProvider;
    this.updateCategoryNotificationUseCaseProvider = updateCategoryNotificationUseCaseProvider;
  }

  /**
   * Nothing is cached here, so each call returns a new StoreSettingsViewModel. Whether the four
   * use cases are shared between those view models depends on how each Provider is scoped.
   */
  @Override
  public StoreSettingsViewModel get() {
    return newInstance(getStoreSettingsUseCaseProvider.get(), updateStoreSettingsUseCaseProvider.get(), updatePaymentSettingsUseCaseProvider.get(), updateCategoryNotificationUseCaseProvider.get());
  }

  /**
   * Same result as calling the constructor with these providers.
   */
  public static StoreSettingsViewModel_Factory create(
      Provider<GetStoreSettingsUseCase> getStoreSettingsUseCaseProvider,
      Provider<UpdateStoreSettingsUseCase> updateStoreSettingsUseCaseProvider,
      Provider<UpdatePaymentSettingsUseCase> updatePaymentSettingsUseCaseProvider,
      Provider<UpdateCategoryNotificationUseCase> updateCategoryNotificationUseCaseProvider) {
    return new StoreSettingsViewModel_Factory(getStoreSettingsUseCaseProvider, updateStoreSettingsUseCaseProvider, updatePaymentSettingsUseCaseProvider, updateCategoryNotificationUseCaseProvider);
  }

  /**
   * The four parameter types are distinct. A change to the view model's constructor signature
   * therefore shows up here as a compile error rather than a silent swap of arguments.
   */
  public static StoreSettingsViewModel newInstance(
      GetStoreSettingsUseCase getStoreSettingsUseCase,
      UpdateStoreSettingsUseCase updateStoreSettingsUseCase,
      UpdatePaymentSettingsUseCase updatePaymentSettingsUseCase,
      UpdateCategoryNotificationUseCase updateCategoryNotificationUseCase) {
    return new StoreSettingsViewModel(getStoreSettingsUseCase, updateStoreSettingsUseCase, updatePaymentSettingsUseCase, updateCategoryNotificationUseCase);
  }
}
