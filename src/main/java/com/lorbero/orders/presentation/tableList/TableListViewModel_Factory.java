/*
 * Creates TableListViewModel objects for Dagger from a TableApiServices and a UserPreferences,
 * each held as a provider. create stores both providers. Every get call asks each provider for a
 * value and hands the pair to newInstance, which calls the view model's constructor.
 */
package com.lorbero.orders.presentation.tableList;

import com.lorbero.orders.data.api.TableApiServices;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TableListViewModel_Factory implements Factory<TableListViewModel> {
  private final Provider<TableApiServices> tableApiServicesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public TableListViewModel_Factory(Provider<TableApiServices> tableApiServicesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.tableApiServicesProvider = tableApiServicesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public TableListViewModel get() {
    // Table API services are fetched before preferences, matching the constructor's argument
    // order.
    return newInstance(tableApiServicesProvider.get(), userPreferencesProvider.get());
  }

  public static TableListViewModel_Factory create(
      Provider<TableApiServices> tableApiServicesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new TableListViewModel_Factory(tableApiServicesProvider, userPreferencesProvider);
  }

  /**
   * Lets callers with ready instances build the view model without providers.
   */
  public static TableListViewModel newInstance(TableApiServices tableApiServices,
      UserPreferences userPreferences) {
    return new TableListViewModel(tableApiServices, userPreferences);
  }
}
