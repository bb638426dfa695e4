/*
 * Supplies FCMUseCase objects to Dagger, building each one around the FCMRepository that a stored
 * provider returns when get() is called.
 */
package com.lorbero.orders.domain.usecase.fcm;

import com.lorbero.orders.data.repository.FCMRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMUseCase_Factory implements Factory<FCMUseCase> {
  private final Provider<FCMRepository> fcmRepositoryProvider;

  public FCMUseCase_Factory(Provider<FCMRepository> fcmRepositoryProvider) {
    this.fcmRepositoryProvider = fcmRepositoryProvider;
  }

  @Override
  public FCMUseCase get() {
    return newInstance(fcmRepositoryProvider.get());
  }

  public static FCMUseCase_Factory create(Provider<FCMRepository> fcmRepositoryProvider) {
    return new FCMUseCase_Factory(fcmRepositoryProvider);
  }

  /**
   * Skips the provider, for callers that already have an FCMRepository.
   */
  public static FCMUseCase newInstance(FCMRepository fcmRepository) {
    return new FCMUseCase(fcmRepository);
  }
}
