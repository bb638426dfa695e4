/*
 * Creates TableRepository objects for Dagger from a TableApiServices and a UserPreferences, the
 * same two dependencies TableListViewModel_Factory uses. create stores the providers. get pulls
 * one value from each and passes them through newInstance to the repository's constructor.
 */
package com.lorbero.orders.presentation.tableList;

import com.lorbero.orders.data.api.TableApiServices;
import com.lorbero.orders.data.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TableRepository_Factory implements Factory<TableRepository> {
  private final Provider<TableApiServices> tableApiServicesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public TableRepository_Factory(Provider<TableApiServices> tableApiServicesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.tableApiServicesProvider = tableApiServicesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public TableRepository get() {
    // A new repository is built on every get. Nothing in this factory caches it.
    return newInstance(tableApiServicesProvider.get(), userPreferencesProvider.get());
  }

  public static TableRepository_Factory create(
      Provider<TableApiServices> tableApiServicesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new TableRepository_Factory(tableApiServicesProvider, userPreferencesProvider);
  }

  /**
   * Direct construction from ready instances, shared with get.
   */
  public static TableRepository newInstance(TableApiServices tableApiServices,
      UserPreferences userPreferences) {
    return new TableRepository(tableApiServices, userPreferences);
  }
}
