/*
 * Hooks the player controls fragment into Hilt's fragment component. On attach it builds a
 * ContextWrapper around the base context with FragmentComponentManager, then injects once through
 * IptvTimeShiftPlayerFragmentInjector; getContext and the layout inflater both hand out wrapped
 * contexts. The component manager is created lazily under a lock, and default view models come
 * from Hilt's fragment factory.
 */
package com.belmetra.longanone.module.iptv.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.player.PlayerControlsFragment;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// Injects the time shift player fragment when it is attached.
abstract class IptvPlayerOverlayFragment<VM extends BasePlayerViewModel, B extends ViewDataBinding> extends PlayerControlsFragment<VM, B> implements
    GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Built on the first attach and kept afterwards; getContext returns it while the fragment is
   * attached.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile for the double-checked creation in getComponentManager, so at most one manager is
   * built and other threads see it fully constructed.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater's context as well, so views inflated through it get a wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Runs once; the flag is set before the component is asked for the injector.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((IptvTimeShiftPlayerFragmentInjector) generatedComponent()).injectTimeShiftPlayerFragment(UnsafeCasts.<IptvTimeShiftPlayerFragment>unsafeCast(this));
    }
  }

  /**
   * The wrapper is created on the first attach only, and injection follows it, so dependencies are
   * in place before onAttach returns.
   */
  private void createContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectIfNecessary();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A later attach to an activity other than the one inside the stored wrapper fails the state
    // check; the first attach, with no wrapper yet, always passes.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createContextWrapper();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
  }

  @Override
  public Context getContext() {
    // The wrapped context created on attach.
    if (super.getContext() == null) {
      // Null while detached, even though the earlier wrapper is kept.
      return null;
    }
    return contextWrapper;
  }
}
