/*
 * Builds the network-backed app source: each createSource call returns a new MarketApiClient that
 * shares the config and HTTP client given to the constructor, and the Context argument is not
 * used.
 */
package com.belmetra.lib.commons.mga.factory;

import android.content.Context;

import com.belmetra.lib.commons.mga.MgaContext;
import com.belmetra.lib.commons.mga.apps.source.AppSource;
import com.belmetra.lib.commons.mga.apps.source.AppSourceFactory;
import com.belmetra.lib.commons.mga.market.impl.mga.api.MarketApiClient;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public class MarketApiFactoryImpl implements AppSourceFactory {
  /**
   * Both references are handed unchanged to every client this factory creates.
   */
  private final MgaContext config;
  private final IHttpClient httpClient;

  public MarketApiFactoryImpl(MgaContext config, IHttpClient httpClient) {
    this.config = config;
    this.httpClient = httpClient;
  }

  @Override
  public AppSource createSource(Context context) {
    return new MarketApiClient(config, httpClient);
  }
}
