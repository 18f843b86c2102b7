package com.belmetra.longanone.module.androidTv.globalsearch.provider;

import android.app.Application;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.longanone.module.share.DataProvider;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An application whose component hands the providers' entry points the repository a test built
 * (the app's own App cannot start under these tests yet).
 */
public class SearchTestApplication extends Application implements GeneratedComponentManager<Object> {
    public IRepository repository;

    private final Object component = new Entry();

    @Override
    public Object generatedComponent() {
        return component;
    }

    private final class Entry implements dagger.hilt.internal.GeneratedComponent,
            IptvSearchProvider.SearchEntryPoint, VodSearchProvider.SearchEntryPoint,
            DataProvider.RepositoryProvider {
        @Override
        public IRepository getRepository() {
            return repository;
        }
    }
}
