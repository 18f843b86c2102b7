package com.belmetra.longanone.module.vod.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.EmptyFragment;

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.d_2;
import e.a.c.e_2;

/**
 * A base fragment managed by Hilt.
 */
abstract class VodRowBaseFragment extends EmptyFragment implements c_2 {
  /**
   * Null until the first attach, so getContext() returns null before it.
   */
  private ContextWrapper hiltContext;
  /**
   * volatile so readers outside the lock see a fully constructed manager.
   */
  private volatile f_2 componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /**
   * Runs from both onAttach overloads; the null check keeps wrapping and injection to once.
   */
  private void initHiltContext() {
    if (hiltContext == null) {
      // super.getContext() is needed because this class's getContext() still returns null here.
      hiltContext = f_2.b(super.getContext(), this);
      inject();
    }
  }



  // Wraps the base inflater's context for this fragment.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(f_2.c(baseLayoutInflater, this));
  }

  /**
   * Lazily creates and caches the component manager.
   */
  public final f_2 getComponentManager() {
    // Double-checked locking: createComponentManager runs at most once.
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
  protected f_2 createComponentManager() {
    return new f_2(this);
  }



  /**
   * Injects this fragment once through its generated component.
   */
  protected void inject() {
    // Flag set first so a nested call does nothing; router gets assigned at the first attach,
    // before onCreateView.
    if (!injected) {
      injected = true;
      VodRowFragmentInjector injector = ((VodRowFragmentInjector) (d()));

      // Throws ClassCastException unless this is a VodDetailRowFragment.
      injector.injectVodDetailRowFragment((VodDetailRowFragment) e_2.a(this));
    }
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a_2.b(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
    boolean hasHiltContext =
        wrapper == null || f_2.e(wrapper) == activity;
    // Fails on a second attach to a different activity; the first attach always passes.
    d_2.c(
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
