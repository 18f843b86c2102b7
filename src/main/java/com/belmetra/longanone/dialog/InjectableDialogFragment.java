/*
 * Adds dependency injection to ConfirmDialogFragment using the Hilt fragment pattern. On first
 * attach it wraps the host context in a component-aware wrapper and injects once. After that,
 * getContext and the layout inflater hand out wrapped contexts, so views inflated here can reach
 * the component. The component manager is created lazily with double-checked locking.
 */
package com.belmetra.longanone.dialog;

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

abstract class InjectableDialogFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private final Object componentLock = new Object();

  /**
   * Declared volatile so the unlocked first check in getComponentManager sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Makes inject run at most once per instance, even across repeated attaches.
   */
  private boolean injected = false;

  InjectableDialogFragment() {}

  InjectableDialogFragment(boolean styleFlag) {
    super(styleFlag);
  }

  /**
   * Runs on every onAttach, but only the first call builds the wrapper and injects; later attaches
   * reuse it.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater's context is wrapped as well, so the views it inflates see the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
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
   * Requires this instance to be a ConfirmDialogFragment: the unchecked cast hands it to the
   * component as one.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentInjector) generatedComponent())
          .injectConfirmDialogFragment(UnsafeCasts.<ConfirmDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = this.contextWrapper;
    // Re-attaching to a different activity while a wrapper exists fails this check, because the
    // wrapper still refers to the first activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
  }

  @Override
  public Context getContext() {
    // Returns null while detached; once attached, returns the wrapper built by initContextWrapper.
    if (super.getContext() == null) {
      return null;
    }
    return contextWrapper;
  }
}
