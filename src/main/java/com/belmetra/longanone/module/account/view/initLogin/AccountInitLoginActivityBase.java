/*
 * Adds Hilt injection to the first-login activity. A listener registered in the constructor
 * injects it once, when its context becomes available. The component it injects from is created
 * lazily on first use. The default view model factory comes from Hilt, so activity-scoped view
 * models receive their dependencies.
 */
package com.belmetra.longanone.module.account.view.initLogin;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

abstract class AccountInitLoginActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponent;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * Registered in the constructor so the listener is already in place when the context becomes
   * available.
   */
  AccountInitLoginActivityBase() {
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponent() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check inside the lock stops two threads from each creating a manager.
    if (activityComponent == null) {
      synchronized (lock) {
        if (activityComponent == null) {
          activityComponent = createComponentManager();
        }
      }
    }
    return activityComponent;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponent().generatedComponent();
  }

  protected void inject() {
    // The flag keeps injection to a single run even if the context-available callback fires more
    // than once.
    if (!injected) {
      injected = true;
      ((AccountInitLoginActivityInjector) generatedComponent()).injectAccountInitLoginActivity((AccountInitLoginActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }
}
