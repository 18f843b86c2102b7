/*
 * Fetches the EPG week list from the repository on the disk IO executor, ignoring the paging
 * arguments, and stores in selectedWeek the entry whose isToday is true.
 */
package com.belmetra.longanone.channelloader;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.ui.recyclerview.paging.PagedListLoader;

import java.util.List;

public class EpgWeekLoader extends PagedListLoader<TvEpgWeek> {
  private final IRepository repository;
  protected TvEpgWeek selectedWeek;

  public EpgWeekLoader(IAppExecutors appExecutors, IRepository repository) {
    super(appExecutors.getDiskIOExecutor());
    this.repository = repository;
  }

  @Override
  public List<TvEpgWeek> loadPage(int pageIndex, int pageSize) throws ApiError {
    List<TvEpgWeek> list = repository.getEpgWeekList();
    // selectedWeek is overwritten with find's result on every load.
    selectedWeek = ValueUtil.find(list, (index, item) -> item.isToday());
    return list;
  }
}
