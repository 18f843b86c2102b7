package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.activity.d.b_2;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import e.a.b.d.d.a_2;
import e.a.c.c_2;
import e.a.c.e_2;

/**
 * A base activity managed by Hilt.
 */
abstract class HiltVodDetailActivityBase extends BaseActivity implements c_2 {
  /**
   * volatile so readers that skip the lock see a fully built manager.
   */
  private volatile a_2 componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltVodDetailActivityBase() {
    // Registered from the constructor, so the listener exists before any lifecycle callback of
    // this instance.
    registerInjection();
  }

  private void registerInjection() {
    // Injects as soon as a context is available.
    o(
        new b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  /**
   * Lazily creates and caches the component manager.
   */
  public final a_2 getComponentManager() {
    // Double-checked locking: createComponentManager runs at most once.
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /**
   * Creates the component manager for this activity.
   */
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  /**
   * Injects this activity once through its generated component.
   */
  protected void inject() {
    // Guards against the listener firing more than once.
    if (!injected) {
      injected = true;
      VodDetailActivityInjector injector = ((VodDetailActivityInjector) (d()));

      // The instance must be a VodDetailActivity, or the cast throws ClassCastException.
      injector.injectVodDetailActivity((VodDetailActivity) e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Fully qualified because the imported e.a.b.d.d.a_2 already takes the simple name a_2.
    return e.a.b.d.c.a_2.a(this);
  }
}
