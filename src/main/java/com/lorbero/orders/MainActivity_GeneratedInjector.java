/*
 * Declares the single method through which a MainActivity instance receives its injected members.
 */
package com.lorbero.orders;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
