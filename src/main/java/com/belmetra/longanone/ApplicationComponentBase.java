package com.belmetra.longanone;

import d.c.b.a.a_2;

abstract class ApplicationComponentBase extends a_2
        implements e.a.c.c_2 {

    /**
     * The holder receives a factory. The component itself is built in get() with this application
     * passed as the context module.
     */
    private final e.a.b.d.d.d_2 componentHolder =
            new e.a.b.d.d.d_2(new e.a.b.d.d.e_2() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder()
                            .contextModule(new e.a.b.d.e.a_2(ApplicationComponentBase.this))
                            .build();
                }
            });

    @Override
    public final Object d() {
        return componentHolder.d();
    }

    public final e.a.b.d.d.d_2 getComponentHolder() {
        return componentHolder;
    }

    @Override
    public void onCreate() {
        ((AppMembersInjector) d()).injectApp((App) e.a.c.e_2.a(this));
        super.onCreate();
    }

}
