package com.belmetra.longanone.module.androidTv.globalsearch.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Injection base of {@link SearchIptvRedirectActivity}.
 */
abstract class IptvRedirectActivityBase extends androidx.appcompat.app.AppCompatActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so a thread that skips the lock sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  IptvRedirectActivityBase() {
    super();

    // Register the injector on context available.
    registerInjector();
  }

  private void registerInjector() {
    // injectOnce() runs from this callback, not from the constructor.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  /**
   * Double-checked locking: the second null check under the lock ensures only one manager is ever
   * created.
   */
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

  /**
   * Creates the component manager. Override to return something else!
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The flag is set before inject, so a repeated callback injects at most once. The object from
   * generatedComponent() must implement IptvRedirectInjector, and the cast limits this base to
   * SearchIptvRedirectActivity.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((IptvRedirectInjector) generatedComponent()).inject(
              (SearchIptvRedirectActivity) dagger.hilt.internal.UnsafeCasts
                      .unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
        .getActivityFactory(this);
  }
}
