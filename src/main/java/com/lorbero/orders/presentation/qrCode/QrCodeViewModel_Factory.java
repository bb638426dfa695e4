/*
 * Produces QrCodeViewModel objects, which need no dependencies. create() returns one shared
 * factory from a holder class, and each get() builds a new view model through newInstance.
 */
package com.lorbero.orders.presentation.qrCode;

import dagger.internal.Factory;

public final class QrCodeViewModel_Factory implements Factory<QrCodeViewModel> {
  @Override
  public QrCodeViewModel get() {
    return newInstance();
  }

  public static QrCodeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QrCodeViewModel newInstance() {
    return new QrCodeViewModel();
  }

  private static final class InstanceHolder {
    private static final QrCodeViewModel_Factory INSTANCE = new QrCodeViewModel_Factory();
  }
}
