/*
 * Thin view model that forwards download, cancel, list refresh and install to a MarketAppStore and
 * exposes its download-state LiveData. setMarketManager must be called before any other method,
 * since each of them dereferences the store.
 */
package com.belmetra.lib.commons.mga.ui;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.mga.apps.MarketAppStore;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

@Keep
public class DownloadViewModel extends ViewModel {
  private MarketAppStore<MarketApp> marketManager;

  public void cancel() {
    marketManager.cancel();
  }

  /**
   * The store's own LiveData instance is returned, so observers see the state exactly as the store
   * publishes it.
   */
  public LiveData<DownloadInfo<MarketApp>> getDownloadInfo() {
    return marketManager.getDownloadState();
  }

  public void setMarketManager(MarketAppStore<MarketApp> marketManager) {
    this.marketManager = marketManager;
  }

  public void download(Integer appId) {
    marketManager.startDownload(appId);
  }

  public void refresh() {
    marketManager.updateAppList();
  }

  public void install(Context context, MarketApp target) {
    marketManager.installApp(context, target);
  }
}
