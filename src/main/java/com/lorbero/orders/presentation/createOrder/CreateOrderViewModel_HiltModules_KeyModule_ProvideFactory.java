/*
 * Wraps KeyModule.provide() as a Factory of String. get() and provide() return the same class
 * name, and a null result is rejected by throwing.
 */
package com.lorbero.orders.presentation.createOrder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateOrderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * One shared instance is enough because the factory holds no state.
     */
    private static final CreateOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
