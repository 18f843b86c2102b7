package com.belmetra.longanone.module.androidTv.globalsearch.view;

import android.content.Context;

import androidx.lifecycle.b0;

import e.a.b.d.d.a_2;

/**
 * Injection base of {@link SearchVodRedirectActivity}.
 */
abstract class VodRedirectActivityBase extends androidx.appcompat.app.c_2
    implements e.a.c.c_2 {
  /**
   * Volatile so a thread that skips the lock sees a fully built manager.
   */
  private volatile a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  VodRedirectActivityBase() {
    super();

    // Register the injector on context available.
    registerInjector();
  }

  private void registerInjector() {
    // injectOnce() runs from this callback, not from the constructor.
    o(new androidx.activity.d.b_2() {
      @Override
      public void a(Context context) {
        injectOnce();
      }
    });
  }

  /**
   * Double-checked locking: the second null check under the lock ensures only one manager is ever
   * created.
   */
  public final a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. Override to return something else!
   */
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  /**
   * The flag is set before inject, so a repeated callback injects at most once. The object from
   * d() must implement VodRedirectInjector, and the cast limits this base to
   * SearchVodRedirectActivity.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((VodRedirectInjector) d()).inject(
              (SearchVodRedirectActivity) e.a.c.e_2
                      .a(this));
    }
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  @Override
  public b0.b_2 f() {
    return e.a.b.d.c.a_2
        .a(this);
  }
}
