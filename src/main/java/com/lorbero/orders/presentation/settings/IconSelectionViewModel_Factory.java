/*
 * Creates IconSelectionViewModel objects for Dagger. The IconManager Provider given at
 * construction is resolved on each get(), and newInstance passes the result to the view model
 * constructor. create() builds a new factory around the provider rather than reusing one.
 */
package com.lorbero.orders.presentation.settings;

import com.lorbero.orders.util.IconManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IconSelectionViewModel_Factory implements Factory<IconSelectionViewModel> {
  private final Provider<IconManager> iconManagerProvider;

  public IconSelectionViewModel_Factory(Provider<IconManager> iconManagerProvider) {
    this.iconManagerProvider = iconManagerProvider;
  }

  @Override
  public IconSelectionViewModel get() {
    return newInstance(iconManagerProvider.get());
  }

  public static IconSelectionViewModel_Factory create(Provider<IconManager> iconManagerProvider) {
    return new IconSelectionViewModel_Factory(iconManagerProvider);
  }

  public static IconSelectionViewModel newInstance(IconManager iconManager) {
    return new IconSelectionViewModel(iconManager);
  }
}
