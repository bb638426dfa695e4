/*
 * Creates TableViewModel objects for Dagger from a single TableRepository provider. Each get asks
 * the provider for a repository and passes it through newInstance to the view model's constructor.
 */
package com.lorbero.orders.presentation.tableList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TableViewModel_Factory implements Factory<TableViewModel> {
  private final Provider<TableRepository> repositoryProvider;

  public TableViewModel_Factory(Provider<TableRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TableViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Only stores the provider. No repository is fetched until get is called.
   */
  public static TableViewModel_Factory create(Provider<TableRepository> repositoryProvider) {
    return new TableViewModel_Factory(repositoryProvider);
  }

  public static TableViewModel newInstance(TableRepository repository) {
    return new TableViewModel(repository);
  }
}
