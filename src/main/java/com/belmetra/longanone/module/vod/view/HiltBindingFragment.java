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

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.d_2;
import e.a.c.e_2;

/**
 * A base binding fragment managed by Hilt.
 */
abstract class HiltBindingFragment<T, B extends ViewDataBinding> extends OptionDialog<T, B>
    implements c_2 {
  /**
   * Stays null until the first attach, so getContext() below returns null before then.
   */
  private ContextWrapper hiltContext;
  /**
   * volatile so a thread that skips the lock still sees a fully built manager, never a partly
   * constructed one.
   */
  private volatile f_2 componentManagerCache;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltBindingFragment(OptionModel<T> model) {
    super(model);
  }

  /**
   * Both onAttach overloads call this; the null check makes wrapping and injection run only on the
   * first call per instance.
   */
  private void initHiltContext() {
    if (hiltContext == null) {
      // Must call super.getContext(), because this class's getContext() returns the field that is
      // still null here.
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
    // Double-checked locking: createComponentManager runs at most once per instance, even with
    // concurrent callers.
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
    // Passes on the first attach; a later attach, with the wrapper already set, must match the
    // given activity or the check receives false.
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
    // The flag is set before injecting, so a re-entrant call during injection does nothing.
    if (!injected) {
      injected = true;
      VodDetailSeasonFragmentInjector injector = ((VodDetailSeasonFragmentInjector) (d()));

      // The instance must be a VodDetailSeasonFragment and d() must return a
      // VodDetailSeasonFragmentInjector, or a cast throws ClassCastException.
      injector.injectVodDetailSeasonFragment((VodDetailSeasonFragment) e_2.a(this));
    }
  }
}
