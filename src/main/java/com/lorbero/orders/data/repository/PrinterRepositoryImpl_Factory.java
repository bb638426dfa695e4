/*
 * Supplies PrinterRepositoryImpl objects to Dagger, wiring together a BluetoothPrinterService, a
 * UnifiedPrinterManager, a StoreRepository and an OrderRepository. The four providers are stored
 * at construction and resolved only inside get(), which passes the results to newInstance, where
 * the PrinterRepositoryImpl constructor runs. When the UnifiedPrinterManager provider is a
 * UnifiedPrinterManager_Factory, resolving it also resolves a BluetoothPrinterManager and a
 * USBPrinterManager.
 */
package com.lorbero.orders.data.repository;

import com.lorbero.orders.data.printer.UnifiedPrinterManager;
import com.lorbero.orders.domain.service.BluetoothPrinterService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrinterRepositoryImpl_Factory implements Factory<PrinterRepositoryImpl> {
  private final Provider<BluetoothPrinterService> bluetoothPrinterServiceProvider;

  private final Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public PrinterRepositoryImpl_Factory(
      Provider<BluetoothPrinterService> bluetoothPrinterServiceProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.bluetoothPrinterServiceProvider = bluetoothPrinterServiceProvider;
    this.unifiedPrinterManagerProvider = unifiedPrinterManagerProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public PrinterRepositoryImpl get() {
    // Arguments are evaluated left to right, so the Bluetooth printer service is resolved first
    // and the order repository last; a failure in any provider aborts before PrinterRepositoryImpl
    // is constructed.
    return newInstance(bluetoothPrinterServiceProvider.get(), unifiedPrinterManagerProvider.get(), storeRepositoryProvider.get(), orderRepositoryProvider.get());
  }

  public static PrinterRepositoryImpl_Factory create(
      Provider<BluetoothPrinterService> bluetoothPrinterServiceProvider,
      Provider<UnifiedPrinterManager> unifiedPrinterManagerProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new PrinterRepositoryImpl_Factory(bluetoothPrinterServiceProvider, unifiedPrinterManagerProvider, storeRepositoryProvider, orderRepositoryProvider);
  }

  /**
   * Shares the construction path with get() and can also be called directly with already-built
   * dependencies.
   */
  public static PrinterRepositoryImpl newInstance(
      BluetoothPrinterService bluetoothPrinterService,
      UnifiedPrinterManager unifiedPrinterManager, StoreRepository storeRepository,
      OrderRepository orderRepository) {
    return new PrinterRepositoryImpl(bluetoothPrinterService, unifiedPrinterManager, storeRepository, orderRepository);
  }
}
