/*
 * Registers SignUpViewModel with Hilt's view-model lookup through two Dagger modules. KeyModule
 * adds the class name to a set of strings, and BindsModule places the view model into a ViewModel
 * map under that same string key.
 */
package com.lorbero.orders.presentation.signUp;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.lorbero.orders.presentation.signUp.SignUpViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.signUp.SignUpViewModel")
    public abstract ViewModel binds(SignUpViewModel vm);
  }
}
