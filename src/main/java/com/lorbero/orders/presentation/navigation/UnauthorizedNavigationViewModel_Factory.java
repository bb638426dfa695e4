/*
 * Creates UnauthorizedNavigationViewModel instances from a single UnauthorizedResponseHandler
 * dependency. get() pulls the handler from the stored provider on every call and passes it to
 * newInstance, which calls the constructor; create() just wraps the provider.
 */
package com.lorbero.orders.presentation.navigation;

import com.lorbero.orders.domain.service.UnauthorizedResponseHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnauthorizedNavigationViewModel_Factory implements Factory<UnauthorizedNavigationViewModel> {
  private final Provider<UnauthorizedResponseHandler> unauthorizedResponseHandlerProvider;

  public UnauthorizedNavigationViewModel_Factory(
      Provider<UnauthorizedResponseHandler> unauthorizedResponseHandlerProvider) {
    this.unauthorizedResponseHandlerProvider = unauthorizedResponseHandlerProvider;
  }

  @Override
  public UnauthorizedNavigationViewModel get() {
    // The handler is looked up on each call, so a provider bound without a scope would give each
    // view model its own handler.
    return newInstance(unauthorizedResponseHandlerProvider.get());
  }

  public static UnauthorizedNavigationViewModel_Factory create(
      Provider<UnauthorizedResponseHandler> unauthorizedResponseHandlerProvider) {
    return new UnauthorizedNavigationViewModel_Factory(unauthorizedResponseHandlerProvider);
  }

  public static UnauthorizedNavigationViewModel newInstance(
      UnauthorizedResponseHandler unauthorizedResponseHandler) {
    return new UnauthorizedNavigationViewModel(unauthorizedResponseHandler);
  }
}
