/*
 * Declares one method that takes an OrderApplication to receive injection.
 */
package com.lorbero.orders;

public interface OrderApplication_GeneratedInjector {
  void injectOrderApplication(OrderApplication orderApplication);
}
