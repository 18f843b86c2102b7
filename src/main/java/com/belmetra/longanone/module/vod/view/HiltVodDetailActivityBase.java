package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A base activity managed by Hilt.
 */
abstract class HiltVodDetailActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile so readers that skip the lock see a fully built manager.
   */
  private volatile ActivityComponentManager componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltVodDetailActivityBase() {
    // Registered from the constructor, so the listener exists before any lifecycle callback of
    // this instance.
    registerInjection();
  }

  private void registerInjection() {
    // Injects as soon as a context is available.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Lazily creates and caches the component manager.
   */
  public final ActivityComponentManager getComponentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injects this activity once through its generated component.
   */
  protected void inject() {
    // Guards against the listener firing more than once.
    if (!injected) {
      injected = true;
      VodDetailActivityInjector injector = ((VodDetailActivityInjector) (generatedComponent()));

      // The instance must be a VodDetailActivity, or the cast throws ClassCastException.
      injector.injectVodDetailActivity((VodDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Written fully qualified; DefaultViewModelFactories is not imported here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }
}
