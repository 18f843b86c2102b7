/*
 * Wraps the fragment's context and layout inflater with Hilt's FragmentComponentManager and
 * injects dependencies once, the first time the fragment attaches. Both onAttach overloads create
 * the wrapper, and the activity overload checks that a later attach targets the same activity.
 */
package com.belmetra.longanone.module.iptv.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// Injects the program progress fragment when it is attached.
abstract class IptvInfoFragmentBase extends IptvChannelInfoFragment {
  private ContextWrapper contextWrapper;

  /**
   * Guards injectFragment so repeated attaches or calls inject only once.
   */
  private boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  /**
   * Creates the wrapper on the first attach only, then injects; later attaches reuse it.
   */
  private void createContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectFragment();
    }
  }

  @Override
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((ProgramProgressFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<ProgramProgressFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A later attach to an activity other than the one inside the stored wrapper fails the state
    // check; the first attach, with no wrapper yet, always passes.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
      // Null while detached, even though the wrapper from an earlier attach is kept.
      return null;
    }
    return contextWrapper;
  }
}
