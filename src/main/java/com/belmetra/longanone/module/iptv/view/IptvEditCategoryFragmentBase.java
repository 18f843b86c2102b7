/*
 * Adds Hilt injection to IptvEditCategoryFragment on top of ReorderFragment. The first onAttach
 * builds a fragment context wrapper and calls injectIfNecessary. That method fetches the component
 * from a FragmentComponentManager created on demand and passes the fragment to
 * IptvEditCategoryFragmentInjector. From then on getContext returns the wrapper and inflaters are
 * wrapped the same way, while the default ViewModel factory is Hilt's.
 */
package com.belmetra.longanone.module.iptv.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.category.ReorderFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvEditCategoryFragment once it is attached.
abstract class IptvEditCategoryFragmentBase extends ReorderFragment implements
        GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void createContextWrapper() {
    // Only the first attach creates the wrapper and injects; later attaches keep both as they are.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectIfNecessary();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here see the Hilt fragment context instead of the plain activity context.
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

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Re-attaching is allowed only to the activity the stored wrapper already belongs to.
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

  public final FragmentComponentManager getComponentManager() {
    // Lazy, double-checked creation: the volatile read avoids locking after the first call, and
    // the locked re-check prevents a second manager.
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

  @Override
  public Context getContext() {
    // Mirrors the framework's null when detached; once attached, the wrapper is returned.
    if (super.getContext() == null) {
      return null;
    }
    return contextWrapper;
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set first, so injection happens at most once per instance.
      injected = true;
      ((IptvEditCategoryFragmentInjector) generatedComponent()).inject((IptvEditCategoryFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
