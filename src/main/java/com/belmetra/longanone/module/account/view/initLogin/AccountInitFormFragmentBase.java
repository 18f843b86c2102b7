/*
 * Adds Hilt injection to the form fragment. On attach it wraps the base context in a fragment
 * context wrapper and injects the fragment once. Layout inflaters are also built over a wrapped
 * context. getContext returns that wrapper, so it stays null until onAttach has run.
 */
package com.belmetra.longanone.module.account.view.initLogin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.belmetra.longanone.module.account.view.AccountFormFragment;

abstract class AccountInitFormFragmentBase extends AccountFormFragment {
  private ContextWrapper contextWrapper3;

  private boolean injected3 = false;

  /**
   * Only the first attach creates the wrapper and triggers injection; later attaches reuse the
   * existing wrapper.
   */
  private void ensureContextWrapper() {
    if (contextWrapper3 == null) {
      contextWrapper3 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectIfNecessary();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void injectIfNecessary() {
    // The flag limits injection to at most once, even though both onAttach overloads can reach
    // this method.
    if (!injected3) {
      injected3 = true;
      ((AccountInitFormFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccountInitFormFragment((AccountInitFormFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = contextWrapper3;
    // Throws IllegalStateException when the fragment is attached again to a different activity
    // than the one its wrapper was built for.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
  }

  @Override
  public Context getContext() {
    return contextWrapper3;
  }
}
