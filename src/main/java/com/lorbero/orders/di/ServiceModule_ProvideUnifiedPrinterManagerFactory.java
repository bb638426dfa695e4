/*
 * Produces the UnifiedPrinterManager by combining a BluetoothPrinterManager and a
 * USBPrinterManager through ServiceModule's provideUnifiedPrinterManager. Each get() first
 * resolves both managers from their providers. Those are the types built by this module's
 * Bluetooth and USB factories, so resolving them pulls in BitmapPrintingService, StoreRepository,
 * UserPreferences and Context. The diagnostic and debug-helper factories consume the result.
 */
package com.lorbero.orders.di;

import com.lorbero.orders.data.printer.BluetoothPrinterManager;
import com.lorbero.orders.data.printer.USBPrinterManager;
import com.lorbero.orders.data.printer.UnifiedPrinterManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideUnifiedPrinterManagerFactory implements Factory<UnifiedPrinterManager> {
  private final Provider<BluetoothPrinterManager> bluetoothPrinterManagerProvider;

  private final Provider<USBPrinterManager> usbPrinterManagerProvider;

  public ServiceModule_ProvideUnifiedPrinterManagerFactory(
      Provider<BluetoothPrinterManager> bluetoothPrinterManagerProvider,
      Provider<USBPrinterManager> usbPrinterManagerProvider) {
    this.bluetoothPrinterManagerProvider = bluetoothPrinterManagerProvider;
    this.usbPrinterManagerProvider = usbPrinterManagerProvider;
  }

  @Override
  public UnifiedPrinterManager get() {
    // The Bluetooth manager is resolved before the USB manager, and an exception from either one
    // prevents the unified manager from being built.
    return provideUnifiedPrinterManager(bluetoothPrinterManagerProvider.get(), usbPrinterManagerProvider.get());
  }

  public static ServiceModule_ProvideUnifiedPrinterManagerFactory create(
      Provider<BluetoothPrinterManager> bluetoothPrinterManagerProvider,
      Provider<USBPrinterManager> usbPrinterManagerProvider) {
    return new ServiceModule_ProvideUnifiedPrinterManagerFactory(bluetoothPrinterManagerProvider, usbPrinterManagerProvider);
  }

  public static UnifiedPrinterManager provideUnifiedPrinterManager(
      BluetoothPrinterManager bluetoothPrinterManager, USBPrinterManager usbPrinterManager) {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideUnifiedPrinterManager(bluetoothPrinterManager, usbPrinterManager));
  }
}
