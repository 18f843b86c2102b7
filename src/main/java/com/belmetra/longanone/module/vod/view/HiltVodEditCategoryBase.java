package com.belmetra.longanone.module.vod.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.category.ReorderFragment;

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.d_2;
import e.a.c.e_2;

abstract class HiltVodEditCategoryBase extends ReorderFragment implements c_2 {
  /**
   * Null until the first attach, so getContext() returns null before then.
   */
  private ContextWrapper hiltContext;
  /**
   * volatile so readers outside the lock see a fully built manager.
   */
  private volatile f_2 componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  /**
   * Both onAttach overloads call this; the null check runs wrapping and injection once.
   */
  private void initHiltContext() {
    if (hiltContext == null) {
      // super.getContext() is required, since this class's getContext() still returns null.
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

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a_2.b(this);
  }

  /**
   * Lazily creates and caches the component manager.
   */
  public final f_2 getComponentManager() {
    // Double-checked locking keeps createComponentManager to one call.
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

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
    boolean hasHiltContext =
        wrapper == null || f_2.e(wrapper) == activity;
    // A second attach with another activity gives the check false; the first attach always passes.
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

  /**
   * Injects this fragment once through its generated component.
   */
  protected void inject() {
    // Set before injecting so a re-entrant call is a no-op.
    if (!injected) {
      injected = true;
      VodEditCategoryInjector injector = ((VodEditCategoryInjector) (d()));

      // Only works when this is a VodEditCategoryFragment and d() returns a
      // VodEditCategoryInjector; otherwise a cast throws.
      injector.injectVodEditCategoryFragment((VodEditCategoryFragment) e_2.a(this));
    }
  }
}
