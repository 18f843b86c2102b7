package com.belmetra.longanone.module.core.dialog.password;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.b0;

import com.belmetra.longanone.ui.base.BaseFragment;

/**
 * A {@link BaseFragment} for injection into {@link PinVerifyDialog}.
 */
abstract class PinVerifyDialogBase extends BaseFragment implements e.a.c.c_2 {
  /**
   * Null until the first attach; v() returns this field, so it is null before then.
   */
  private ContextWrapper baseContext;
  private volatile e.a.b.d.d.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PinVerifyDialogBase() {
    super();
  }

  /**
   * The null check makes wrapping and injection happen once, even though both q0 and r0 call this.
   */
  private void attachContextAndInject() {
    if (baseContext == null) {
      baseContext = e.a.b.d.d.f_2.b(super.v(),
              this);
      injectOnce();
    }
  }

  @Override
  public LayoutInflater D0(Bundle savedInstanceState) {
    return LayoutInflater.from(e.a.b.d.d.f_2.c(super.D0(savedInstanceState),
              this));
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  @Override
  public b0.b_2 f() {
    return e.a.b.d.c.a_2
        .b(this);
  }

  /**
   * Double-checked locking on a volatile field, so only one manager is created.
   */
  public final e.a.b.d.d.f_2 getComponentManager() {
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
  protected e.a.b.d.d.f_2 createComponentManager() {
    return new e.a.b.d.d.f_2(this);
  }

  /**
   * The flag is set before inject, so a repeated attach injects at most once. The object from d()
   * must implement PinVerifyInjector.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((PinVerifyInjector) d()).inject(
              (PinVerifyDialog) e.a.c.e_2
                      .a(this));
    }
  }

  @Override
  public void q0(Activity activity) {
    super.q0(activity);
    ContextWrapper wrapper = baseContext;
    // A later attach must carry the same activity that was wrapped first; otherwise this fails
    // with the message below.
    e.a.c.d_2.c(wrapper == null || e.a.b.d.d.f_2.e(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    attachContextAndInject();
  }

  @Override
  public void r0(Context context) {
    super.r0(context);
    attachContextAndInject();
  }

  @Override
  public Context v() {
    return baseContext;
  }

  PinVerifyDialogBase(boolean withoutBlur) {
    super(withoutBlur);
  }
}
