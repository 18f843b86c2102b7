package com.belmetra.longanone.module.core.dialog.password;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseFragment;

/**
 * A {@link BaseFragment} for injection into {@link PinVerifyDialog}.
 */
abstract class PinDialogBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Null until the first attach; getContext() returns this field, so it is null before then.
   */
  private ContextWrapper baseContext;
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PinDialogBase() {
    super();
  }

  /**
   * The null check makes wrapping and injection happen once, even though both onAttach overloads call this.
   */
  private void attachContextAndInject() {
    if (baseContext == null) {
      baseContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(),
              this);
      injectOnce();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState),
              this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
        .getFragmentFactory(this);
  }

  /**
   * Double-checked locking on a volatile field, so only one manager is created.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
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
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /**
   * The flag is set before inject, so a repeated attach injects at most once. The object from generatedComponent()
   * must implement PinDialogComponent.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((PinDialogComponent) generatedComponent()).injectPinDialogFragment(
              (PinVerifyDialog) dagger.hilt.internal.UnsafeCasts
                      .unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = baseContext;
    // A later attach must carry the same activity that was wrapped first; otherwise this fails
    // with the message below.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    attachContextAndInject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContextAndInject();
  }

  @Override
  public Context getContext() {
    return baseContext;
  }

  PinDialogBase(boolean withoutBlur) {
    super(withoutBlur);
  }
}
