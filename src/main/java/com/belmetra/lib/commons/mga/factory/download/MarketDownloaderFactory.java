/*
 * Creates MarketAppDownloader instances for the downloader framework, combining the HTTP client
 * and file locator passed to create with a URL provider held by this factory.
 */
package com.belmetra.lib.commons.mga.factory.download;

import android.content.Context;

import com.belmetra.lib.commons.filedownloader.DownloadManager;
import com.belmetra.lib.commons.filedownloader.DownloaderFactory;
import com.belmetra.lib.commons.filedownloader.FileLocator;
import com.belmetra.lib.commons.mga.apps.source.AppSource;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public class MarketDownloaderFactory implements DownloaderFactory<MarketApp> {

  /**
   * No constructor sets this, so setUrlProvider must be called before create; otherwise the
   * downloader gets a null provider and its URL lookups fail.
   */
  private AppSource urlProvider;

  @Override
  public DownloadManager<MarketApp> create(Context context, IHttpClient httpClient,
                                           FileLocator<MarketApp> fileLocator) {
    return new MarketAppDownloader(httpClient, urlProvider, fileLocator);
  }

  /**
   * The provider is read at each create call, so changing it affects only downloaders made
   * afterwards.
   */
  public void setUrlProvider(AppSource urlProvider) {
    this.urlProvider = urlProvider;
  }
}
