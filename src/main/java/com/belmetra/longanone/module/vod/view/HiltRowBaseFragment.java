/*
 * Lets a BaseFragment subclass receive Hilt field injection and get ViewModels from Hilt's
 * fragment factory. Attaching runs initHiltContext, which wraps super.getContext() once, stores it
 * and calls inject. inject casts the component to VodSourceSelectFragmentInjector and injects this
 * instance as a VodSourceSelectFragment. getContext, onGetLayoutInflater and generatedComponent
 * all serve that same fragment scope, the last through a manager built lazily under componentLock.
 */
package com.belmetra.longanone.module.vod.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltRowBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Stays null until the first attach; getContext returns it as is, so callers see null before
   * then.
   */
  private ContextWrapper hiltContext;
  private volatile FragmentComponentManager componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  private void initHiltContext() {
    if (hiltContext == null) {
      // Guarded by the null test, so whichever onAttach overload runs second wraps and injects
      // nothing.
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }



  // Wraps the base inflater's context for this fragment.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }

  /**
   * Lazily creates and caches the component manager.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        // Second check inside the lock: a thread that waited sees the first thread's manager and
        // does not create another.
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /**
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
    // Example: on the first attach the wrapper is null and the check passes; reattaching to the
    // activity found under the wrapper passes; a different activity throws.
    boolean hasHiltContext =
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
    Preconditions.checkState(
        hasHiltContext,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initHiltContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Does not compare contexts, unlike the Activity overload above.
    initHiltContext();
  }

  @Override
  public Context getContext() {
    return hiltContext;
  }

  /**
   * Injects this fragment once through its generated component.
   */
  protected void inject() {
    if (!injected) {
      // The flag goes up before generatedComponent is called, so a throwing cast leaves injection
      // marked done.
      injected = true;
      VodSourceSelectFragmentInjector injector = ((VodSourceSelectFragmentInjector) (generatedComponent()));

      // Both casts throw ClassCastException unless generatedComponent() returns a VodSourceSelectFragmentInjector
      // and this is a VodSourceSelectFragment.
      injector.injectVodSourceSelectFragment((VodSourceSelectFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
