/*
 * The service component comes from componentManager, which creates one ServiceComponentManager per
 * instance under double-checked locking and caches it in a volatile field. generatedComponent asks
 * that manager for the component. inject casts the component to the generated injector and injects
 * this service as AppFirebaseMessagingService. The injected flag turns later inject calls into
 * no-ops.
 */
package com.lorbero.orders.service;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AppFirebaseMessagingService. Members are injected in onCreate before the subclass's own
 * onCreate body runs, from a service component built on first use.
 */
public abstract class Hilt_AppFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * volatile makes sure that a thread seeing the field as non-null also sees the fully built
   * manager, which the unlocked first check in componentManager relies on.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * This flag is neither volatile nor locked, so it assumes inject is called from one thread, as
   * onCreate is on the main thread.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate sets the fields before any superclass startup code and
    // before the subclass code that follows its own super call.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The outer check avoids locking once the manager exists. The inner check, made under the
    // lock, stops two threads that both saw null from creating two managers.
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
   * A subclass can override this to supply another manager. It runs at most once per instance,
   * through componentManager.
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
      // The flag is set before the injector call, so a re-entrant inject during injection returns
      // at once.
      injected = true;
      ((AppFirebaseMessagingService_GeneratedInjector) this.generatedComponent()).injectAppFirebaseMessagingService(UnsafeCasts.<AppFirebaseMessagingService>unsafeCast(this));
    }
  }
}
