package com.belmetra.longanone;

import com.belmetra.longanone.module.androidTv.globalsearch.provider.IptvSearchProvider;
import com.belmetra.longanone.module.androidTv.globalsearch.provider.VodSearchProvider;
import com.belmetra.longanone.module.share.DataProvider;

import e.a.c.a_2;

/**
 * This is the component type that implements AppMembersInjector, so the cast in
 * ApplicationComponentBase.onCreate relies on this list.
 */
public abstract class SearchProviderComponent implements
        AppMembersInjector,
        IptvSearchProvider.SearchEntryPoint,
        VodSearchProvider.SearchEntryPoint,
        DataProvider.RepositoryProvider,
        e.a.b.d.d.b_2.b_3,
        e.a.b.d.d.g_2.a_2,
        a_2 {}
