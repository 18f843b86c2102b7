/*
 * Download task for market apps whose address is looked up when the download runs: resolveUrl asks
 * the AppSource for the app's detail and uses the returned string as the URL, while the transfer
 * itself and file placement are left to the DownloadTask base with the given client and locator.
 */
package com.belmetra.lib.commons.mga.factory.download;

import com.belmetra.lib.commons.filedownloader.DownloadTask;
import com.belmetra.lib.commons.filedownloader.FileLocator;
import com.belmetra.lib.commons.mga.apps.source.AppSource;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public class MarketAppDownloader extends DownloadTask<MarketApp> {
  private final AppSource urlProvider;

  public MarketAppDownloader(IHttpClient httpClient, AppSource urlProvider,
                             FileLocator<MarketApp> fileLocator) {
    super(httpClient, fileLocator);
    this.urlProvider = urlProvider;
  }

  /**
   * The lookup happens per target, and an ApiError from the source is not caught here, so it
   * propagates to the base task.
   */
  @Override
  protected String resolveUrl(MarketApp target) throws ApiError {
    return urlProvider.fetchDetail(target);
  }
}
