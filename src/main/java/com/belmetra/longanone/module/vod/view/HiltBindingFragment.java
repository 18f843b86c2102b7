/*
 * Adds Hilt field injection and Hilt ViewModel factories to an OptionDialog subclass. The first
 * onAttach wraps the host context, keeps that wrapper, and calls inject. inject casts the
 * component to VodDetailSeasonFragmentInjector and passes this instance as a
 * VodDetailSeasonFragment. After that, getContext returns the wrapper and each layout inflater is
 * rewrapped for this fragment. The component manager behind generatedComponent is created on first
 * use and reused by every later call.
 */
package com.belmetra.longanone.module.vod.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.options.OptionDialog;
import com.belmetra.longanone.ui.options.OptionModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A base binding fragment managed by Hilt.
 */
abstract class HiltBindingFragment<T, B extends ViewDataBinding> extends OptionDialog<T, B>
    implements GeneratedComponentManager<Object> {
  private ContextWrapper hiltContext;
  private volatile FragmentComponentManager componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /**
   * Only hands the model to OptionDialog; injected fields stay unset until the first onAttach.
   */
  HiltBindingFragment(OptionModel<T> model) {
    super(model);
  }

  private void initHiltContext() {
    if (hiltContext == null) {
      // The wrapper is stored before inject runs, so getContext already returns it during
      // injection; later attaches skip both steps.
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
    // Double-checked: volatile lets the unlocked read see a finished manager, and the second test
    // stops two racing threads from each building one.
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
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
    // Passes when the fragment is not yet attached, or when the stored wrapper leads back to this
    // same activity; a second attach to another activity makes checkState throw.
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
    // Returns null before the first onAttach, then the stored wrapper rather than
    // super.getContext().
    return hiltContext;
  }

  /**
   * Injects this fragment once through its generated component.
   */
  protected void inject() {
    if (!injected) {
      // Set before the casts, so a cast failure is not retried by later calls.
      injected = true;
      VodDetailSeasonFragmentInjector injector = ((VodDetailSeasonFragmentInjector) (generatedComponent()));

      // The instance must be a VodDetailSeasonFragment and generatedComponent() must return a
      // VodDetailSeasonFragmentInjector, or a cast throws ClassCastException.
      injector.injectVodDetailSeasonFragment((VodDetailSeasonFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
