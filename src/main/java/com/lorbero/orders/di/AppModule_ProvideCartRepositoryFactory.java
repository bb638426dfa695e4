/*
 * Dagger factory that turns AppModule.provideCartRepository into a Provider for the cart.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.presentation.createOrder.CartRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Needs no inputs, so one shared factory instance serves every caller; each get() still asks
 * AppModule.INSTANCE.
 */
public final class AppModule_ProvideCartRepositoryFactory implements Factory<CartRepository> {
  @Override
  public CartRepository get() {
    return provideCartRepository();
  }

  /**
   * Hands out the one holder instance instead of allocating a factory per call.
   */
  public static AppModule_ProvideCartRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CartRepository provideCartRepository() {
    // Can be called without any factory instance; a null from the module throws
    // NullPointerException instead of reaching the graph.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCartRepository());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideCartRepositoryFactory INSTANCE = new AppModule_ProvideCartRepositoryFactory();
  }
}
