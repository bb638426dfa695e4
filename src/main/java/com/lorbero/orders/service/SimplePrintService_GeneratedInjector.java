/*
 * Declares the single method through which a SimplePrintService instance receives its injected
 * field.
 */
package com.lorbero.orders.service;

public interface SimplePrintService_GeneratedInjector {
  void injectSimplePrintService(SimplePrintService simplePrintService);
}
