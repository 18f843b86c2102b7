/*
 * Builds the app store as a MarketAppRepository and injects its four collaborators: the API source
 * factory, the local list factory, the downloader factory and the APK storage. All four setters
 * must run before initialize, which uses them to create the source, the cache and the downloader.
 */
package com.belmetra.lib.commons.mga.apps;

import android.content.Context;

import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.ComponentCreator;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.apps.impl.MarketAppRepository;
import com.belmetra.lib.commons.mga.factory.MarketApiFactoryImpl;
import com.belmetra.lib.commons.mga.factory.MarketDbFactory;
import com.belmetra.lib.commons.mga.factory.download.MarketDownloaderFactory;
import com.belmetra.lib.commons.mga.factory.storage.MarketApkStorage;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public class MarketAppStoreFactory implements ComponentCreator<MarketAppStore<MarketApp>> {
    @Override
    public MarketAppStore<MarketApp> create(Context context,
                                            MgaContext mgaContext,
                                            IHttpClient client,
                                            IAppExecutors executors,
                                            AuthClient manager) {
        // The executors may be null here, because initialize substitutes a default AppExecutors.
        MarketAppRepository repo = new MarketAppRepository(mgaContext, client, manager, executors);
        repo.setSourceFactory(new MarketApiFactoryImpl(mgaContext, client));
        repo.setListFactory(new MarketDbFactory());
        // setProvider casts its argument, so this must remain a MarketDownloaderFactory.
        repo.setProvider(new MarketDownloaderFactory());
        // The same storage object becomes the downloader's file locator and is also where
        // installApp looks up finished APKs.
        repo.setFileLocator(new MarketApkStorage(context));
        return repo;
    }
}
