/*
 * Injects the activity through StalkerIptvActivityInjector, reaching the component by casting
 * itself to GeneratedComponentManager, once a context is available.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// Injects the Stalker IPTV activity once a context is available.
abstract class StalkerIptvActivityBase extends IptvActivity {
  private boolean injected = false;

  StalkerIptvActivityBase() {
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Overrides the parent's inject; the flag makes every call after the first do nothing.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((StalkerIptvActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<StalkerIptvActivity>unsafeCast(this));
    }
  }
}
