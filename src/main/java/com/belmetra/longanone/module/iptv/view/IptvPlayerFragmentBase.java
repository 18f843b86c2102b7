/*
 * Hooks the player fragment into Hilt's activity component: the constructor registers a
 * context-available listener that injects once, the component manager is created lazily, and
 * default view models come from Hilt's activity factory. Injection goes through
 * IptvTimeShiftPlayerActivityInjector with this object cast to IptvTimeShiftPlayerActivity.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.player.PlayerFragment;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// Injects the time shift player activity once a context is available.
abstract class IptvPlayerFragmentBase<T extends BasePlayerViewModel> extends PlayerFragment<T> implements
    GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Volatile so the double-checked lazy creation in getComponentManager publishes a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  /**
   * Registers in the constructor so the listener exists before any context becomes available.
   */
  IptvPlayerFragmentBase() {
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

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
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

  /**
   * The flag is set before injecting, so a second context-available event does nothing.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((IptvTimeShiftPlayerActivityInjector) generatedComponent()).injectTimeShiftPlayerActivity(UnsafeCasts.<IptvTimeShiftPlayerActivity>unsafeCast(this));
    }
  }
}
