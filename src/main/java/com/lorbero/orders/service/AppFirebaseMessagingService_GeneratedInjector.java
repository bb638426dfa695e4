/*
 * Declares the single method through which an AppFirebaseMessagingService instance receives its
 * injected fields.
 */
package com.lorbero.orders.service;

public interface AppFirebaseMessagingService_GeneratedInjector {
  void injectAppFirebaseMessagingService(AppFirebaseMessagingService appFirebaseMessagingService);
}
