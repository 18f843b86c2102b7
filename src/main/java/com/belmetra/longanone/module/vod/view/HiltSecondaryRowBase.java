/*
 * Wires Hilt into a BaseFragment subclass: field injection on attach, Hilt's fragment ViewModel
 * factory, and a fragment-scoped context. The first onAttach builds a context wrapper from
 * super.getContext(), stores it, then calls inject. inject casts the component to
 * VodEpisodeListFragmentInjector and injects this instance as a VodEpisodeListFragment.
 * generatedComponent reads from a component manager created once per instance and cached in a
 * volatile field.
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

/**
 * A base fragment managed by Hilt.
 */
abstract class HiltSecondaryRowBase extends BaseFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper hiltContext;
  private volatile FragmentComponentManager componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  private void initHiltContext() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Runs after the field is set, so getContext is non-null while injection happens.
      inject();
    }
  }



  // Wraps the base inflater's context for this fragment.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper around the base inflater's context is made on each call; the stored
    // hiltContext is not used here.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  /**
   * Lazily creates and caches the component manager.
   */
  public final FragmentComponentManager getComponentManager() {
    // Fast path without locking once the volatile field is set; the inner check covers threads
    // that raced to the lock.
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
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    // Called at most once per instance, from inside the lock in getComponentManager.
    return new FragmentComponentManager(this);
  }



  /**
   * Injects this fragment once through its generated component.
   */
  protected void inject() {
    if (!injected) {
      // Marking first means a failing cast is not retried.
      injected = true;
      VodEpisodeListFragmentInjector injector = ((VodEpisodeListFragmentInjector) (generatedComponent()));

      // The instance must be a VodEpisodeListFragment and generatedComponent() a VodEpisodeListFragmentInjector, or
      // a cast throws.
      injector.injectVodEpisodeListFragment((VodEpisodeListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A ViewModelProvider(this) created by a subclass picks up this factory, so its ViewModels
    // come from Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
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
    initHiltContext();
  }

  @Override
  public Context getContext() {
    return hiltContext;
  }
}
