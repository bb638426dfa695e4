/*
 * Builds ChangePasswordUseCase objects for Dagger. On each get() call it takes an AuthRepository
 * from a stored provider and passes it to the use case's constructor.
 */
package com.lorbero.orders.domain.usecase.auth;

import com.lorbero.orders.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordUseCase_Factory implements Factory<ChangePasswordUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public ChangePasswordUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    // Makes a new use case object on each call; repeated calls share a repository only if the
    // provider returns the same one.
    return newInstance(authRepositoryProvider.get());
  }

  public static ChangePasswordUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new ChangePasswordUseCase_Factory(authRepositoryProvider);
  }

  public static ChangePasswordUseCase newInstance(AuthRepository authRepository) {
    return new ChangePasswordUseCase(authRepository);
  }
}
