/*
 * Assembles the resource manager component: create builds a ResourceLoaderImpl from the shared
 * context, HTTP client, auth client and executors, then gives it a file namer, a generic
 * downloader factory and a database DAO provider before returning it as the ManagerSdk.
 */
package com.belmetra.lib.commons.mga.manager;

import android.content.Context;

import com.belmetra.lib.commons.filedownloader.DownloaderFactoryImpl;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.ComponentCreator;
import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.mga.resource.loader.ResourceFileNamer;
import com.belmetra.lib.commons.mga.resource.loader.ResourceLoaderImpl;
import com.belmetra.lib.commons.mga.resource.impl.db.ResourceDaoProviderImpl;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public class ManagerFactoryImpl implements ComponentCreator<ManagerSdk> {
  @Override
  public ManagerSdk create(Context context, MgaContext mgaContext, IHttpClient httpClient, IAppExecutors executors, AuthClient authClient) {

    ResourceLoaderImpl resourceLoader = new ResourceLoaderImpl(
        mgaContext, httpClient, authClient, executors);

    // All three setters run before the loader is returned, so within this method it is never
    // handed out without its file naming, download and storage collaborators.
    resourceLoader.setFilePathProvider(new ResourceFileNamer(context));
    resourceLoader.setDownloaderFactory(new DownloaderFactoryImpl<>());
    resourceLoader.setDbFactory(new ResourceDaoProviderImpl());

    return resourceLoader;
  }
}
