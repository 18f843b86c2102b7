package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.player.PlayerFragment;
import com.belmetra.longanone.ui.core.player.viewmodel.BasePlayerViewModel;

import e.a.b.d.d.a_2;
import e.a.c.c_2;
import e.a.c.e_2;

/**
 * Player fragment base with a lazily created component manager. Injection runs once, when the
 * context becomes available.
 */
abstract class VodAdPlayerActivityBase<T extends BasePlayerViewModel> extends PlayerFragment<T> implements c_2 {
    private final Object componentLock = new Object();
    /**
     * volatile so the double-checked lock in componentManager() publishes a fully built instance.
     */
    private volatile a_2 componentManager;
    private boolean injected = false;

    VodAdPlayerActivityBase() {
        // This registers the context listener that triggers inject(); it registers no back
        // callback.
        registerBackCallback();
    }

    private void registerBackCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e.a.b.d.c.a_2.a(this);
    }

    /**
     * Double-checked locking: created at most once, even under concurrent calls.
     */
    public final a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    protected void inject() {
        // The flag is set before injecting, so repeat context callbacks do nothing.
        if (!injected) {
            injected = true;
            ((VodAdPlayerActivityInjector) d()).injectVodAdPlayerActivity((VodAdPlayerActivity) e_2.a(this));
        }
    }
}
