/*
 * Fills the fcmUseCase and userPreferences fields of an already constructed
 * AppFirebaseMessagingService. injectMembers pulls one value from each stored provider per call
 * and hands it to the matching static setter. Each setter can also be called alone to set just its
 * field.
 */
package com.lorbero.orders.service;

import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFirebaseMessagingService_MembersInjector implements MembersInjector<AppFirebaseMessagingService> {
  private final Provider<FCMUseCase> fcmUseCaseProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public AppFirebaseMessagingService_MembersInjector(Provider<FCMUseCase> fcmUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.fcmUseCaseProvider = fcmUseCaseProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<AppFirebaseMessagingService> create(
      Provider<FCMUseCase> fcmUseCaseProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new AppFirebaseMessagingService_MembersInjector(fcmUseCaseProvider, userPreferencesProvider);
  }

  /**
   * Fields are set in a fixed order, FCM use case first, then preferences. If the second provider
   * throws, the first field is already assigned and the second keeps its old value.
   */
  @Override
  public void injectMembers(AppFirebaseMessagingService instance) {
    injectFcmUseCase(instance, fcmUseCaseProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Writes straight to the field, so the field must be non-private and reachable from this
   * package. No null check is made.
   */
  public static void injectFcmUseCase(AppFirebaseMessagingService instance, FCMUseCase fcmUseCase) {
    instance.fcmUseCase = fcmUseCase;
  }

  public static void injectUserPreferences(AppFirebaseMessagingService instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
