package com.belmetra.longanone.module.startup.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.appupdater.ui.DownloadActivity;

import e.a.b.d.d.a_2;
import e.a.c.c_2;
import e.a.c.e_2;

/**

 @see [StalkerDownloadActivity]
 */
abstract class StalkerDownloadComponentActivity extends DownloadActivity implements c_2 {
    /**
     * volatile, so the unlocked null check sees a fully constructed manager.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Set on the first injection; later context callbacks skip injecting.
     */
    private boolean injected = false;

    StalkerDownloadComponentActivity() {
        // Registered in the constructor so injection runs as soon as a context is available and
        // before settings is read.
        registerContextListener();
    }

    private void registerContextListener() {
        this.o(
            new androidx.activity.d.b_2() {
                @Override
                public void a(Context context) {
                    StalkerDownloadComponentActivity.this.injectDownloadActivity();
                }
            });
    }

    /**
     * Returns an instance of the component manager responsible for generating the activity component.
     */
    public final a_2 getComponentManager() {
        // Double-checked locking: only the first caller builds the manager; later callers return
        // it without taking the lock.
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
     * Creates a new instance of the component manager for this Activity.
     */
    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    /**
     * Injects this activity once, when its context becomes available.
     */
    protected void injectDownloadActivity() {
        // The flag is set before injecting, so a re-entrant call during injection does nothing.
        if (!injected) {
            injected = true;
            ((StalkerDownloadActivityInjector) d()).injectDownload(
                (StalkerDownloadActivity) e_2.a(this));
        }
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e.a.b.d.c.a_2.a(this);
    }
}
