/*
 * Builds ErrorHandlingService objects for Dagger. On every get() call it fetches an
 * AuthenticationService from a stored provider and passes it to the constructor.
 */
package com.lorbero.orders.domain.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandlingService_Factory implements Factory<ErrorHandlingService> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public ErrorHandlingService_Factory(
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public ErrorHandlingService get() {
    // The provider is read here, not in the constructor, so any failure or cost in building
    // AuthenticationService appears only when an ErrorHandlingService is requested.
    return newInstance(authenticationServiceProvider.get());
  }

  public static ErrorHandlingService_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new ErrorHandlingService_Factory(authenticationServiceProvider);
  }

  public static ErrorHandlingService newInstance(AuthenticationService authenticationService) {
    return new ErrorHandlingService(authenticationService);
  }
}
