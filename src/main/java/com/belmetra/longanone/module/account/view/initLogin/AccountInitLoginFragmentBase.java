package com.belmetra.longanone.module.account.view.initLogin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.EmptyFragment;

/**
 * Creates its component manager lazily and injects on the first onAttach, using a wrapped context.
 */
abstract class AccountInitLoginFragmentBase extends EmptyFragment implements e.a.c.c_2 {
  private volatile e.a.b.d.d.f_2 fragmentComponent;

  private final Object lock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private void attachContext() {
    // Only the first attach creates the wrapper and injects.
    if (contextWrapper == null) {
      contextWrapper = e.a.b.d.d.f_2.b(super.v(), this);
      inject();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(e.a.b.d.d.f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final e.a.b.d.d.f_2 getComponentManager() {
    // Double-checked locking: volatile field plus a second check under the lock, so only one
    // manager is created even with concurrent callers.
    if (fragmentComponent == null) {
      synchronized (lock) {
        if (fragmentComponent == null) {
          fragmentComponent = createComponentManager();
        }
      }
    }
    return fragmentComponent;
  }

  protected e.a.b.d.d.f_2 createComponentManager() {
    return new e.a.b.d.d.f_2(this);
  }

  protected void inject() {
    // The flag is set before injecting, so repeated attaches inject only once.
    if (!injected) {
      injected = true;
      ((AccountInitLoginFragmentInjector) d()).inject((AccountInitLoginFragment) e.a.c.e_2.a(this));
    }
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  @Override
  public ViewModelProvider.Factory f() {
    return e.a.b.d.c.a_2.b(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A repeated attach passes only if it comes from the same activity the existing wrapper was
    // built on; a first attach always passes.
    e.a.c.d_2.c(contextWrapper == null || e.a.b.d.d.f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContext();
  }

  @Override
  public Context v() {
    return contextWrapper;
  }
}
