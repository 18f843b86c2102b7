package com.belmetra.longanone.module.account.view.initLogin;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

/**
 * Creates its component manager lazily; members are injected from a listener registered at
 * construction.
 */
abstract class AccountInitLoginActivityBase extends BaseActivity implements e.a.c.c_2 {
  private volatile e.a.b.d.d.a_2 activityComponent;

  private final Object lock = new Object();

  private boolean injected = false;

  AccountInitLoginActivityBase() {
    // Registered in the constructor, before any lifecycle callback can run; the listener calls
    // inject().
    registerInjector();
  }

  private void registerInjector() {
    o(new androidx.activity.d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public final e.a.b.d.d.a_2 getActivityComponent() {
    // Double-checked locking: the field is volatile and the second check runs under the lock, so
    // only one manager is ever created.
    if (activityComponent == null) {
      synchronized (lock) {
        if (activityComponent == null) {
          activityComponent = createComponentManager();
        }
      }
    }
    return activityComponent;
  }

  protected e.a.b.d.d.a_2 createComponentManager() {
    return new e.a.b.d.d.a_2(this);
  }

  @Override
  public final Object d() {
    return getActivityComponent().d();
  }

  protected void inject() {
    // The flag is set first, so the listener firing more than once still injects only once.
    if (!injected) {
      injected = true;
      ((AccountInitLoginActivityInjector) d()).inject((AccountInitLoginActivity) e.a.c.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory f() {
    return e.a.b.d.c.a_2.a(this);
  }
}
