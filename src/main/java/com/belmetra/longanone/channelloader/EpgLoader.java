/*
 * Loads the EPG list for one channel and week on its own single-thread executor, with load-more
 * turned off. Results are cached in memory per channel id and week identity. load posts a
 * non-empty cached list directly and otherwise runs the base load, whose onPageLoaded fills the
 * cache and posts the list. If the channel or week is unset, loadPage returns an empty list.
 */
package com.belmetra.longanone.channelloader;

import com.google.common.util.concurrent.MoreExecutors;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.ui.recyclerview.paging.ListData;
import com.belmetra.lib.ui.recyclerview.paging.PagedListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpgLoader extends PagedListLoader<TvEpg> {
  protected final IRepository repository;
  /**
   * Keys have the form channel id, underscore, week API identity; entries stay until clearCache.
   */
  protected final Map<String, List<TvEpg>> epgCache = new HashMap<>();
  protected TvEpgWeek epgWeek;
  protected TvChannel channel;

  public EpgLoader(IRepository repository) {
    super(MoreExecutors.listeningDecorator(
        AppExecutors.newExecutorService(1)));
    this.repository = repository;

    setPrefetchDistance(10);
    setLoadMoreEnabled(false);
  }

  @Override
  public void load() {
    // createCacheKey dereferences both channel and epgWeek, so the cache is only read when both are set.
    List<TvEpg> list = (channel == null || epgWeek == null) ? null : epgCache.get(createCacheKey());
    // An empty cached list is treated like a miss and fetched again.
    if (ValueUtil.isListEmpty(list)) {
      super.load();
    } else {
      pageData.postValue(ListData.of(list));
    }
  }

  @Override
  public List<TvEpg> loadPage(int pageIndex, int pageSize) throws ApiError {
    if (epgWeek == null || channel == null) {
      return new ArrayList<>();
    }
    return repository.getEpgList(channel, epgWeek.getApiIdentity(), pageIndex);
  }

  @Override
  protected void onPageLoaded(List<TvEpg> list, int totalItem) {
    if (channel != null && epgWeek != null) {
      // Even an empty result is cached, though load will not serve it.
      epgCache.put(createCacheKey(), list);
    }

    pageData.postValue(ListData.of(list));
  }

  public void clearCache() {
    epgCache.clear();
  }

  protected String createCacheKey() {
    return channel.id + "_" + epgWeek.getApiIdentity();
  }

  public TvEpgWeek getEpgWeek() {
    return epgWeek;
  }

  public void setChannel(TvChannel channel) {
    this.channel = channel;
    // Clearing the week makes this reload return an empty list until setEpgWeek supplies a week
    // for the new channel.
    epgWeek = null;

    reload();
  }

  public void setEpgWeek(TvEpgWeek epgWeek) {
    this.epgWeek = epgWeek;

    reload();
  }
}
