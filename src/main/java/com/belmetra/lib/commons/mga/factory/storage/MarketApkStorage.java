/*
 * Places downloaded market APKs in the "market" cache location handled by CacheFileLocator, naming
 * each file after the app's MD5.
 */
package com.belmetra.lib.commons.mga.factory.storage;

import android.content.Context;

import com.belmetra.lib.commons.filedownloader.CacheFileLocator;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

public class MarketApkStorage extends CacheFileLocator<MarketApp> {
  public MarketApkStorage(Context context) {
    super(context, "market");
  }

  /**
   * For example an app with MD5 abc123 maps to abc123.apk, so entries with the same MD5 share one
   * file.
   */
  @Override
  protected String getFileName(MarketApp target) {
    return target.getMd5() + ".apk";
  }
}
