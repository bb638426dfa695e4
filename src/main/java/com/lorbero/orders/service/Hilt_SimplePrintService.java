/*
 * The service component comes from componentManager, which creates one ServiceComponentManager per
 * instance with double-checked locking and stores it in a volatile field. generatedComponent asks
 * that manager for the component. inject casts the component to the generated injector and injects
 * this service as SimplePrintService. Only the first inject call has any effect.
 */
package com.lorbero.orders.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SimplePrintService. Members are injected in onCreate before the subclass's own
 * onCreate body runs, from a service component built on first use.
 */
public abstract class Hilt_SimplePrintService extends Service implements GeneratedComponentManagerHolder {
  /**
   * volatile guarantees that a thread seeing the field as non-null also sees the manager fully
   * constructed, which the unlocked read in componentManager depends on.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * No locking here, because inject is reached from onCreate, which runs on the main thread.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // inject runs before super.onCreate, so the subclass's injected fields are set before the code
    // after its own super call.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the unlocked check keeps later calls cheap, and the locked recheck
    // stops a second manager being built by a racing thread.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable by a subclass. componentManager calls it at most once per instance.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag goes up before injection starts, so a nested call during injection does nothing.
      injected = true;
      ((SimplePrintService_GeneratedInjector) this.generatedComponent()).injectSimplePrintService(UnsafeCasts.<SimplePrintService>unsafeCast(this));
    }
  }
}
