/*
 * Builds the OkHttp Interceptor that NetworkModule's provideAuthInterceptor returns, feeding it a
 * UserPreferences and an UnauthorizedResponseHandler resolved from the held providers. get()
 * resolves both providers on every call and passes them to the module method, so each call can
 * yield a new interceptor. create() wraps the providers in a factory, and the static method lets
 * callers supply the dependencies themselves.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.domain.service.UnauthorizedResponseHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UnauthorizedResponseHandler> unauthorizedResponseHandlerProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnauthorizedResponseHandler> unauthorizedResponseHandlerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.unauthorizedResponseHandlerProvider = unauthorizedResponseHandlerProvider;
  }

  @Override
  public Interceptor get() {
    // The preferences provider is asked first, then the handler provider; a failure in either one
    // aborts the build.
    return provideAuthInterceptor(userPreferencesProvider.get(), unauthorizedResponseHandlerProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnauthorizedResponseHandler> unauthorizedResponseHandlerProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(userPreferencesProvider, unauthorizedResponseHandlerProvider);
  }

  public static Interceptor provideAuthInterceptor(UserPreferences userPreferences,
      UnauthorizedResponseHandler unauthorizedResponseHandler) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(userPreferences, unauthorizedResponseHandler));
  }
}
