/*
 * Builds the category list for the current channel type on the disk IO executor. For Iptv it
 * fetches the repository's categories, passing the ShowAdult setting and dropping any with a
 * negative id, then puts the All, Fav and Often categories built by TvCategory in front. For Radio
 * it returns only the three radio categories. The offset and limit from the paging base are
 * ignored, so each call returns the full list.
 */
package com.belmetra.longanone.channelloader;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.ui.recyclerview.paging.PagedListLoader;
import com.belmetra.longanone.settings.SettingKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ChannelCategoryLoader extends PagedListLoader<TvCategory> {
  protected final Context context;
  protected final IRepository repository;
  protected final ISettings settings;
  /**
   * Starts as Iptv; call setChannelType before loading to get the radio categories instead.
   */
  protected IptvChannelType channelType = IptvChannelType.Iptv;

  public ChannelCategoryLoader(Context context,
                               IAppExecutors appExecutors,
                               IRepository repository,
                               ISettings settings) {
    super(appExecutors.getDiskIOExecutor());
    this.context = context;
    this.repository = repository;
    this.settings = settings;
  }

  @Override
  public List<TvCategory> loadPage(int offset, int limit) throws ApiError {
    List<TvCategory> list = new ArrayList<>();
    // A channel type other than Iptv or Radio matches neither case and yields an empty list.
    switch (channelType) {
      case Iptv: {
        final boolean showAdult = settings.getBoolean(SettingKeys.ShowAdult);
        list = repository.getAllTvCategoryList(channelType, false, showAdult).stream()
            .filter(category -> category.id >= 0).collect(Collectors.toList());
        // Each insert at index 0 pushes the earlier ones down, so the final order is All, Fav,
        // Often, then the repository categories.
        list.add(0, TvCategory.createOftenCategory(context));
        list.add(0, TvCategory.createFavCategory(context));
        list.add(0, TvCategory.createAllCategory(context));
        break;
      }
      case Radio: {
        list.add(TvCategory.createRadioAllCategory(context));
        list.add(TvCategory.createRadioFavCategory(context));
        list.add(TvCategory.createRadioOftenCategory(context));
        break;
      }
    }
    return list;
  }

  public void setChannelType(IptvChannelType type) {
    channelType = type;
  }
}
