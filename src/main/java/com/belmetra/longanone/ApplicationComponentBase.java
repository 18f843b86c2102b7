/*
 * Hilt application base: the application component is built from an ApplicationContextModule that
 * wraps this Application, and its members are injected into App at the start of onCreate.
 */
package com.belmetra.longanone;

import android.app.Application;

abstract class ApplicationComponentBase extends Application
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * The manager calls this supplier to build the component, and generatedComponent returns the
     * manager's instance.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentHolder =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    return AppComponent.builder()
                            .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(ApplicationComponentBase.this))
                            .build();
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentHolder.generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentHolder() {
        return componentHolder;
    }

    /**
     * Injection runs before super.onCreate, so App.onCreate, which calls this first, already sees
     * its injected fields; the explicit cast to App throws for any other subclass.
     */
    @Override
    public void onCreate() {
        ((AppMembersInjector) generatedComponent()).injectApp((App) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }

}
