/*
 * Hooks the screensaver activity into Hilt's activity component: the constructor registers a
 * context-available listener that injects once through ScreensaverActivityInjector, the component
 * manager is created lazily, and default view models come from Hilt's activity factory.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// Injects the screensaver activity once a context is available.
abstract class ScreensaverActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Volatile so the double-checked creation in getComponentManager hands every thread the same
   * fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  /**
   * Registering in the constructor makes injection run as soon as the activity's context becomes
   * available.
   */
  ScreensaverActivityBase() {
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Setting the flag first keeps injection to a single run.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((ScreensaverActivityInjector) generatedComponent()).inject(UnsafeCasts.<ScreensaverActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }
}
