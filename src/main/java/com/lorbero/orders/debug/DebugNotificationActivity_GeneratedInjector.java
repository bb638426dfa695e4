/*
 * Declares the hook through which a Hilt component injects the members of a
 * DebugNotificationActivity.
 */
package com.lorbero.orders.debug;

public interface DebugNotificationActivity_GeneratedInjector {
  void injectDebugNotificationActivity(DebugNotificationActivity debugNotificationActivity);
}
