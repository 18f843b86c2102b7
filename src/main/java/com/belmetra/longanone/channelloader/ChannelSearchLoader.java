/*
 * Pages through the channels whose name contains the current search text, on the disk IO executor,
 * within the category from createCategory; by default that is the one from
 * TvCategory.createAllCategory. Callers write the text through the MutableLiveData from
 * getSearchText, and each loadPage reads it at call time. Pages hold 50 items, and the ShowAdult
 * setting is passed to every query.
 */
package com.belmetra.longanone.channelloader;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.lib.ui.recyclerview.paging.PagedListLoader;

import java.util.List;

public class ChannelSearchLoader
    extends PagedListLoader<TvChannel> {
  protected final IRepository repository;
  protected final ISettings settings;
  protected final TvCategory category;
  protected final MutableLiveData<String> searchText = new MutableLiveData<>("");

  public ChannelSearchLoader(Context context,
                             IAppExecutors appExecutors,
                             IRepository repository) {
    super(appExecutors.getDiskIOExecutor());
    this.repository = repository;
    // Settings come from an AppSettings built on the context, not from an injected ISettings.
    this.settings = new AppSettings(context);
    // createCategory runs inside the constructor, so an override in a subclass runs before that
    // subclass's own fields are initialised.
    this.category = createCategory(context);

    setPageSize(50);
  }

  @Override
  public List<TvChannel> loadPage(int pageIndex, int pageSize) throws ApiError {
    // The text is wrapped in % on both sides, and the page index becomes an item offset: "news" on
    // page 2 becomes "%news%" starting at item 100.
    String searchText = ValueUtil.getValue(this.searchText, "");
    return repository.getTvChannelListByName(
        category,
        "%" + searchText + "%",
        pageIndex * pageSize,
        pageSize,
        settings.getBoolean(SettingKeys.ShowAdult)
    );
  }

  protected TvCategory createCategory(Context context) {
    return TvCategory.createAllCategory(context);
  }

  public MutableLiveData<String> getSearchText() {
    return searchText;
  }
}
