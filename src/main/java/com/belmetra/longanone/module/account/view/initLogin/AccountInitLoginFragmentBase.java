/*
 * Adds Hilt injection to the first-login fragment. On attach it wraps the base context and injects
 * the fragment once. It also owns a lazily created fragment component, which both injection and
 * Hilt's view model factory draw on. Layout inflaters are built over a wrapped context as well.
 */
package com.belmetra.longanone.module.account.view.initLogin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.EmptyFragment;

abstract class AccountInitLoginFragmentBase extends EmptyFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager fragmentComponent;

  private final Object lock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  /**
   * Only the first attach creates the wrapper and injects; the injected flag also guards inject
   * against repeated calls.
   */
  private void attachContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // Double-checked locking on a volatile field, so the manager is created only once even when
    // first calls happen concurrently.
    if (fragmentComponent == null) {
      synchronized (lock) {
        if (fragmentComponent == null) {
          fragmentComponent = createComponentManager();
        }
      }
    }
    return fragmentComponent;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AccountInitLoginFragmentInjector) generatedComponent()).injectAccountInitLoginFragment((AccountInitLoginFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets view models requested through this fragment be built with Hilt-supplied dependencies.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws IllegalStateException if a second attach comes from a different activity than the one
    // the wrapper was made for.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContext();
  }

  @Override
  public Context getContext() {
    // Returns null while the fragment is detached; otherwise it returns the wrapper built in
    // attachContext rather than the raw context.
    if (super.getContext() == null) {
      return null;
    }
    return contextWrapper;
  }
}
