/*
 * Gives IptvChannelListFragment its injected fields through Hilt. The first onAttach wraps the
 * host context in a fragment context. injectFragment then obtains the component from a lazily
 * created FragmentComponentManager and hands the fragment to its IptvChannelListFragmentInjector.
 * After that, getContext and the layout inflater expose wrapped contexts, and ViewModels from the
 * default factory come from Hilt.
 */
package com.belmetra.longanone.module.iptv.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.EmptyFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvChannelListFragment once it is attached.
abstract class IptvChannelListFragmentBase extends EmptyFragment implements
        GeneratedComponentManager<Object> {
  /**
   * Set on the first attach and never replaced, which is why a later attach to another activity is
   * rejected.
   */
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void createContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectFragment();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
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
    // The outer check skips the lock once the manager is built; the inner check stops two threads
    // that both saw null from creating two managers.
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
   * Creates the component manager. This can be overridden to return a different component manager
   * if needed.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // Set before the injector runs, so even a failed injection is not retried on a later attach.
      injected = true;
      ((IptvChannelListFragmentInjector) generatedComponent()).injectChannelListFragment((IptvChannelListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on the first attach, or when the kept wrapper still leads to this same activity;
    // otherwise it throws.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
    createContextWrapper();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
  }

  @Override
  public Context getContext() {
    // Null while detached, as the framework reports; otherwise the wrapper, never the raw host
    // context.
    if (super.getContext() == null) {
      return null;
    }
    return contextWrapper;
  }
}
