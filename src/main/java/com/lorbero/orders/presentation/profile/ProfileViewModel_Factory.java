/*
 * Builds ProfileViewModel objects for Dagger from two Providers, one for the store profile getter
 * use case and one for the updater. get() resolves both providers and hands the results to
 * newInstance, which calls the constructor. create() wraps the providers in a new factory.
 */
package com.lorbero.orders.presentation.profile;

import com.lorbero.orders.domain.usecase.store.GetStoreProfileUseCase;
import com.lorbero.orders.domain.usecase.store.UpdateStoreProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<GetStoreProfileUseCase> getStoreProfileUseCaseProvider;

  private final Provider<UpdateStoreProfileUseCase> updateStoreProfileUseCaseProvider;

  public ProfileViewModel_Factory(
      Provider<GetStoreProfileUseCase> getStoreProfileUseCaseProvider,
      Provider<UpdateStoreProfileUseCase> updateStoreProfileUseCaseProvider) {
    this.getStoreProfileUseCaseProvider = getStoreProfileUseCaseProvider;
    this.updateStoreProfileUseCaseProvider = updateStoreProfileUseCaseProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are resolved in constructor argument order, getter first and updater second.
    // Because the two types differ, swapping them would not compile.
    return newInstance(getStoreProfileUseCaseProvider.get(), updateStoreProfileUseCaseProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<GetStoreProfileUseCase> getStoreProfileUseCaseProvider,
      Provider<UpdateStoreProfileUseCase> updateStoreProfileUseCaseProvider) {
    return new ProfileViewModel_Factory(getStoreProfileUseCaseProvider, updateStoreProfileUseCaseProvider);
  }

  public static ProfileViewModel newInstance(GetStoreProfileUseCase getStoreProfileUseCase,
      UpdateStoreProfileUseCase updateStoreProfileUseCase) {
    return new ProfileViewModel(getStoreProfileUseCase, updateStoreProfileUseCase);
  }
}
