/*
 * Builds LoginViewModel objects for dependency injection by holding one Provider per constructor
 * argument and pulling a value from each when a view model is needed. get() resolves all four
 * providers and hands the results to newInstance, which calls the constructor. create() only wraps
 * a set of providers in a new factory.
 */
package com.lorbero.orders.presentation.auth;

import com.lorbero.orders.domain.usecase.auth.ChangePasswordUseCase;
import com.lorbero.orders.domain.usecase.auth.GetAuthStatusUseCase;
import com.lorbero.orders.domain.usecase.auth.LoginUseCase;
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Providers are stored as given and never checked for null, so a null provider fails only when
   * get() runs.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;

  private final Provider<GetAuthStatusUseCase> getAuthStatusUseCaseProvider;

  private final Provider<FCMUseCase> fcmUseCaseProvider;

  public LoginViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider,
      Provider<GetAuthStatusUseCase> getAuthStatusUseCaseProvider,
      Provider<FCMUseCase> fcmUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
    this.getAuthStatusUseCaseProvider = getAuthStatusUseCaseProvider;
    this.fcmUseCaseProvider = fcmUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call asks each provider again, so two calls give two distinct view models. The
    // argument order must match the constructor's parameter order.
    return newInstance(loginUseCaseProvider.get(), changePasswordUseCaseProvider.get(), getAuthStatusUseCaseProvider.get(), fcmUseCaseProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider,
      Provider<GetAuthStatusUseCase> getAuthStatusUseCaseProvider,
      Provider<FCMUseCase> fcmUseCaseProvider) {
    return new LoginViewModel_Factory(loginUseCaseProvider, changePasswordUseCaseProvider, getAuthStatusUseCaseProvider, fcmUseCaseProvider);
  }

  /**
   * Lets callers that already hold the four use cases build the view model without going through
   * providers.
   */
  public static LoginViewModel newInstance(LoginUseCase loginUseCase,
      ChangePasswordUseCase changePasswordUseCase, GetAuthStatusUseCase getAuthStatusUseCase,
      FCMUseCase fcmUseCase) {
    return new LoginViewModel(loginUseCase, changePasswordUseCase, getAuthStatusUseCase, fcmUseCase);
  }
}
