/*
 * Registers QrCodeViewModel with Hilt. BindsModule places the instance into a ViewModel map keyed
 * by its full class name, and KeyModule adds that name to a set of keys.
 */
package com.lorbero.orders.presentation.qrCode;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QrCodeViewModel_HiltModules {
  private QrCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorbero.orders.presentation.qrCode.QrCodeViewModel")
    public abstract ViewModel binds(QrCodeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey above so the two entries line up.
      return "com.lorbero.orders.presentation.qrCode.QrCodeViewModel";
    }
  }
}
