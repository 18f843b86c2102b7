/*
 * Base activity that lazily creates a Hilt ActivityComponentManager, supplies Hilt's default
 * ViewModel factory, and injects the concrete GuidedStepActivity exactly once. Injection happens
 * when the context first becomes available.
 */
package com.belmetra.longanone.module.main.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

abstract class InjectableSettingsActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;
    private final Object componentLock = new Object();
    /**
     * Guards injectOnce, so a repeated context-available callback cannot inject the activity
     * twice.
     */
    private boolean injected = false;

    InjectableSettingsActivity() {
        // Registered in the constructor so the listener fires at the start of onCreate, and
        // injected fields are set before GuidedStepActivity's onCreate code reads them.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponent() {
        // Double-checked locking on the volatile field ensures at most one component manager is
        // created, even under concurrent first calls.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponent() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // Assumes the generated component implements GuidedStepInjector and that this instance
            // is a GuidedStepActivity; both casts depend on that pairing.
            GuidedStepInjector injector = (GuidedStepInjector) generatedComponent();
            injector.injectGuidedStepActivity((GuidedStepActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
