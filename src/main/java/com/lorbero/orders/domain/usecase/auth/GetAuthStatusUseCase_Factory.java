/*
 * Supplies GetAuthStatusUseCase objects to Dagger, each built around the AuthRepository that the
 * stored provider returns when get() runs.
 */
package com.lorbero.orders.domain.usecase.auth;

import com.lorbero.orders.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAuthStatusUseCase_Factory implements Factory<GetAuthStatusUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public GetAuthStatusUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public GetAuthStatusUseCase get() {
    return newInstance(authRepositoryProvider.get());
  }

  /**
   * Wraps a provider in a new factory without resolving anything, so no repository is requested
   * until get() is called.
   */
  public static GetAuthStatusUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new GetAuthStatusUseCase_Factory(authRepositoryProvider);
  }

  public static GetAuthStatusUseCase newInstance(AuthRepository authRepository) {
    return new GetAuthStatusUseCase(authRepository);
  }
}
