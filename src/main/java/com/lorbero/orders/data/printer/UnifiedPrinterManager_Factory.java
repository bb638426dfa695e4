/*
 * Supplies UnifiedPrinterManager objects to Dagger by combining a BluetoothPrinterManager and a
 * USBPrinterManager. get() asks the Bluetooth provider first and the USB provider second, then
 * hands both to newInstance, which calls the UnifiedPrinterManager constructor.
 */
package com.lorbero.orders.data.printer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPrinterManager_Factory implements Factory<UnifiedPrinterManager> {
  private final Provider<BluetoothPrinterManager> bluetoothPrinterManagerProvider;

  private final Provider<USBPrinterManager> usbPrinterManagerProvider;

  public UnifiedPrinterManager_Factory(
      Provider<BluetoothPrinterManager> bluetoothPrinterManagerProvider,
      Provider<USBPrinterManager> usbPrinterManagerProvider) {
    this.bluetoothPrinterManagerProvider = bluetoothPrinterManagerProvider;
    this.usbPrinterManagerProvider = usbPrinterManagerProvider;
  }

  @Override
  public UnifiedPrinterManager get() {
    // Whether the two managers are shared or newly built depends on the providers passed in,
    // because this factory keeps no instance between calls.
    return newInstance(bluetoothPrinterManagerProvider.get(), usbPrinterManagerProvider.get());
  }

  public static UnifiedPrinterManager_Factory create(
      Provider<BluetoothPrinterManager> bluetoothPrinterManagerProvider,
      Provider<USBPrinterManager> usbPrinterManagerProvider) {
    return new UnifiedPrinterManager_Factory(bluetoothPrinterManagerProvider, usbPrinterManagerProvider);
  }

  public static UnifiedPrinterManager newInstance(
      BluetoothPrinterManager bluetoothPrinterManager, USBPrinterManager usbPrinterManager) {
    return new UnifiedPrinterManager(bluetoothPrinterManager, usbPrinterManager);
  }
}
