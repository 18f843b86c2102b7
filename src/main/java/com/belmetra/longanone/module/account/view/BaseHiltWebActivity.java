package com.belmetra.longanone.module.account.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import e.a.b.d.d.a_2;
import e.a.c.c_2;
import e.a.c.e_2;

/**
 * injectIfNecessary casts this to WebAddActivity, so that is the only subclass that works.
 */
abstract class BaseHiltWebActivity extends BaseActivity implements c_2 {
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The listener is registered in the constructor so it is in place before any lifecycle
     * callback runs.
     */
    BaseHiltWebActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        o(new androidx.activity.d.b_2() {
            @Override
            public void a(Context cxt) {
                injectIfNecessary();
            }
        });
    }

    /**
     * volatile lets the unlocked first read see a fully built instance.
     */
    public final a_2 componentManager() {
        // Standard double-checked locking...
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

    @Override
    public final Object d() {
        return componentManager().d();
    }

    /**
     * The flag stops a repeated callback from injecting twice.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            WebAddActivityInjector component = (WebAddActivityInjector) d();
            WebAddActivity self = (WebAddActivity) e_2.a(this);
            component.inject(self);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e.a.b.d.c.a_2.a(this);
    }
}
