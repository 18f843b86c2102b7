package com.belmetra.longanone.module.main.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

/**
 * Injects dependencies once, as soon as the context becomes available, so fields are set before
 * subclass onCreate code uses them.
 */
abstract class InjectableSettingsActivity extends BaseActivity implements e.a.c.c_2 {

    private volatile e.a.b.d.d.a_2 component;
    private final Object componentLock = new Object();
    private boolean injected = false;

    InjectableSettingsActivity() {
        // Registered in the constructor so the listener is in place before the context exists.
        registerBackCallback();
    }

    private void registerBackCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e.a.b.d.c.a_2.a(this);
    }

    public final e.a.b.d.d.a_2 getComponent() {
        // Double-checked locking. The volatile field makes the built component visible across
        // threads, and it is created at most once.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected e.a.b.d.d.a_2 createComponent() {
        return new e.a.b.d.d.a_2(this);
    }

    @Override
    public final Object d() {
        return getComponent().d();
    }

    protected void injectOnce() {
        // Guards against injecting twice if the listener fires again.
        if (!injected) {
            injected = true;
            GuidedStepInjector injector = (GuidedStepInjector) d();
            // The cast assumes the concrete subclass is GuidedStepActivity.
            injector.inject((GuidedStepActivity) e.a.c.e_2.a(this));
        }
    }
}
