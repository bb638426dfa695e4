/*
 * Declares the single method through which a PrintingForegroundService instance receives its
 * injected fields.
 */
package com.lorbero.orders.service;

public interface PrintingForegroundService_GeneratedInjector {
  void injectPrintingForegroundService(PrintingForegroundService printingForegroundService);
}
