/*
 * Loads one category's channels in pages around a selected channel on the disk IO executor and
 * keeps their current EPG entries fresh in the inherited listData LiveData. setCategory,
 * setChannel and setCategoryAt set up the state that the next load reads. loadSelectedItem hands
 * out a pending channel once, otherwise the repository's playing channel, and getCurrentPosition
 * locates it in the category. Every channel list, count and position query passes the ShowAdult
 * setting. nextChannel and previousChannel step through the category, wrapping at either end, and
 * record the result as playing.
 */
package com.belmetra.longanone.channelloader;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.ui.recyclerview.paging.ChangeType;
import com.belmetra.lib.ui.recyclerview.paging.ItemChange;
import com.belmetra.lib.ui.recyclerview.paging.ListData;
import com.belmetra.lib.ui.recyclerview.paging.PositionedListLoader;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.channelmenu.ChannelNumberOrderMode;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ChannelListLoader
    extends PositionedListLoader<TvChannel> {
  private final AppContext appContext;
  private final IRepository repository;
  private final ISettings settings;

  /**
   * True from a setChannel call with a non-null channel until the next loadSelectedItem, which
   * consumes it.
   */
  private boolean pendingSelection = false;
  private TvCategory category;
  private TvChannel channel;

  public ChannelListLoader(AppContext appContext,
                           IAppExecutors appExecutors,
                           IRepository repository,
                           ISettings settings) {
    super(appExecutors.getDiskIOExecutor());
    this.appContext = appContext;
    this.repository = repository;
    this.settings = settings;
  }

  /**
   * Replaces the loaded channel at index with the result of updateFunc, or keeps the same instance
   * when updateFunc is null. It then posts a one-row change and persists the channel. If
   * getListValue returns no channel nothing happens. Any exception is printed and passed to
   * errorHandler when one is set.
   */
  private void updateChannelAt(int index, Function<TvChannel, TvChannel> updateFunc) {
    try {
      List<TvChannel> list = ListDataUtil.getListOrEmpty(listData);
      if (list == null) return;

      TvChannel channel = ValueUtil.getListValue(list, index);
      if (channel == null) return;

      if (updateFunc != null) {
        channel = updateFunc.apply(channel);
      }
      list.set(index, channel);

      // The change is posted before saving, so if the save throws, the list still shows the new
      // item and the error reaches the catch.
      listData.postValue(ListData.changed(list, index));
      repository.saveTvChannel(channel);
    } catch (Exception e) {
      e.printStackTrace();

      if (errorHandler == null) return;

      errorHandler.accept(e);
    }
  }

  /**
   * Fetches the programme airing now. Only when its id differs from the cached currentEpg, or none
   * is cached, does it store the programme and post a change for the channel's row, which is found
   * by id. If the channel is not in the list, its currentEpg is still set but no change is posted.
   */
  private void updateEpg(TvChannel channel) {
    TvEpg current = repository.getEpg(channel, appContext.now());
    if (current == null) {
      return;
    }

    TvEpg original = channel.currentEpg;
    if (original == null || !current.id.equals(original.id)) {
      channel.currentEpg = current;

      List<TvChannel> channels = ListDataUtil.getListOrEmpty(listData);
      int index = ValueUtil.index(channels, (index1, item) -> item.id == channel.id);
      if (index < 0) {
        return;
      }
      listData.postValue(ListData.changed(channels, index));
    }
  }


  private void refreshTotal() {
    try {
      // An ApiError is only printed, so totalCountData keeps its previous value when the count
      // fails.
      totalCountData.postValue(getTotalCount());
    } catch (ApiError e) {
      e.printStackTrace();
    }
  }


  protected boolean isOrderByCategory() {
    return getOrderMode() == ChannelNumberOrderMode.OrderByCategory;
  }

  public void updateChannelAsync(int index, Function<TvChannel, TvChannel> updateFunc) {
    // This future replaces loadFuture, while updateEpgAsync and refreshTotalAsync keep no
    // reference to theirs.
    loadFuture = executor.submit(() -> updateChannelAt(index, updateFunc));
  }

  public void updateEpgAsync(TvChannel channel) {
    executor.submit(() -> updateEpg(channel));
  }

  /**
   * Refreshes the current EPG for a window of loaded channels around position, posts the rows that
   * changed and returns the window as a subList. The window reaches 5 rows each way, or 10 near
   * either end, and is bounded to the loaded list. For example, at position 20 of 100 with 50
   * loaded, the offset stays 5 and rows 14 to 25 are checked.
   */
  public List<TvChannel> getChannelsAround(int position) {
    List<TvChannel> list = ListDataUtil.getListOrEmpty(listData);
    if (ValueUtil.isListEmpty(list)) {
      return new ArrayList<>();
    }
    // A missing total counts as Integer.MAX_VALUE, so in that case only a position near the start
    // widens the window.
    final int totalCount = ValueUtil.getValue(totalCountData, Integer.MAX_VALUE);

    // Update channel epg
    int offset = 5;
    if (position < offset || totalCount - position < offset) {
      offset = 10;
    }
    int startPosition = ValueUtil.getLimitValue(position - offset - 1, 0, list.size() - 1);
    int endPosition = ValueUtil.getLimitValue(position + offset + 1, 0, list.size());

    // Pulls the start back so the window covers at least 11 rows where the list allows it; an end
    // of 8 gives a start of 0.
    if (endPosition - startPosition < 11) {
      startPosition = Math.max(0, endPosition - 11);
    }

    long now = appContext.now();
    List<ItemChange> items = new ArrayList<>();
    for (int i = startPosition; i < endPosition; i++) {
      TvChannel tvChannel = list.get(i);
      TvEpg current = repository.getEpg(tvChannel, now);
      if (current == null) {
        continue;
      }
      TvEpg original = tvChannel.currentEpg;
      if (original == null || !current.id.equals(original.id)) {
        tvChannel.currentEpg = current;
        items.add(ItemChange.of(i));
      }
    }

    // This posts even when no row changed, with an empty change list.
    listData.postValue(ListData.withChanges(list, ChangeType.Refresh, items));

    // The subList is backed by the loaded list, so later changes to that list show through it.
    return list.subList(startPosition, endPosition);
  }

  public void refreshTotalAsync() {
    executor.submit(ChannelListLoader.this::refreshTotal);
  }

  public void setCategory(TvCategory category) {
    this.category = category;
  }

  public void setChannel(TvChannel channel) {
    this.channel = channel;
    // the next load selects this channel instead of asking the repository
    this.pendingSelection = channel != null;
  }

  /**
   * The loaded channels, from position 0 on.
   */
  public LiveData<ListData<TvChannel>> getChannels() {
    return listData;
  }

  /**
   * The selected channel of the last load, or null.
   */
  public TvChannel getCurrentChannel() {
    return currentItem;
  }

  /**
   * Empties the loaded list.
   */
  public void clear() {
    listData.setValue(ListData.of(new ArrayList<>()));
  }

  /**
   * Loads the category again, around the selected channel.
   */
  public void reload() {
    load();
  }

  /**
   * Switches to the category and loads it, selecting the channel at position (none when negative).
   */
  public void setCategoryAt(TvCategory category, int position) {
    // With a negative position it only reloads, and a channel left pending by an earlier
    // setChannel still applies. Otherwise the channel is looked up on the executor before load
    // runs, so it becomes that load's pending selection.
    setCategory(category);
    if (position < 0) {
      reload();
      return;
    }
    loadFuture = executor.submit(() -> {
      setChannel(repository.getChannelByPosition(category, IptvChannelOrder.Default, false, false, position, settings.getBoolean(SettingKeys.ShowAdult)));
      load();
    });
  }

  @Override
  protected int getCurrentPosition() {
    // Uses currentItem, the selection of the last load, to find where loading should be centred.
    return repository.getTvChannelPosition(
        category,
        currentItem,
        IptvChannelOrder.Default,
        false,
        settings.getBoolean(SettingKeys.ShowAdult)
    );
  }

  @Override
  public int getTotalCount() throws ApiError {
    return repository.getTvChannelTotal(category, false, settings.getBoolean(SettingKeys.ShowAdult));
  }

  @Override
  public List<TvChannel> loadItems(int pageIndex, int pageSize) throws ApiError {
    ChannelNumberOrderMode orderMode = getOrderMode();
    // pageIndex and pageSize go straight to the repository, and the fourth argument is true only
    // in OrderByCategory mode.
    return repository.getTvChannelList(
        category,
        IptvChannelOrder.Default,
        false,
        orderMode == ChannelNumberOrderMode.OrderByCategory,
        pageIndex,
        pageSize,
        settings.getBoolean(SettingKeys.ShowAdult)
    );
  }

  public TvCategory getCategory() {
    return category;
  }

  /**
   * Matches by id and returns -1 when nothing is loaded; channel must not be null once a list is
   * loaded.
   */
  public int indexOfChannel(TvChannel channel) {
    ListData<TvChannel> value = listData.getValue();
    if (value == null) {
      return -1;
    }
    return ValueUtil.index(value.getList(), (index1, item) -> item.id == channel.id);
  }

  public ChannelNumberOrderMode getOrderMode() {
    return ChannelNumberOrderMode.fromValue(settings.getInt(SettingKeys.IptvChannelNumberMode));
  }

  @Override
  public TvChannel loadSelectedItem() throws ApiError {
    if (pendingSelection) {
      pendingSelection = false;
      return channel;
    }
    return repository.getPlayingChannel(category, settings.getBoolean(SettingKeys.ShowAdult));
  }

  /**
   * Returns null for a null channel or for a category with fewer than two channels; a failed count
   * counts as zero. The last position wraps to 0. With 5 channels, position 4 yields position 0,
   * and, when numbering by category in a category with a positive id, categoryNumber 1. Position 1
   * yields position 2 with number 3, because categoryNumber is position plus one.
   */
  public TvChannel nextChannel(TvChannel channel) {
    if (channel == null) {
      return null;
    }
    int totalChannels;
    try {
      totalChannels = getTotalCount();
    } catch (ApiError e) {
      e.printStackTrace();
      totalChannels = 0;
    }
    if (totalChannels <= 1) {
      return null;
    }

    int position = repository.getTvChannelPosition(
        category,
        channel,
        IptvChannelOrder.Default,
        false, settings.getBoolean(SettingKeys.ShowAdult));

    TvChannel nextChannel;
    if (position >= totalChannels - 1) {
      nextChannel = repository
          .getChannelByPosition(category, IptvChannelOrder.Default, false, false, 0, settings.getBoolean(SettingKeys.ShowAdult));
    } else {
      nextChannel =  repository
          .getChannelByPosition(category, IptvChannelOrder.Default, false, false, position + 1, settings.getBoolean(SettingKeys.ShowAdult));
    }

    if (category.id > 0 && isOrderByCategory()) {
      if (position >= totalChannels - 1) {
        nextChannel.categoryNumber = 1;
      } else {
        nextChannel.categoryNumber = position + 2;
      }
    }

    // The channel is saved as playing after its categoryNumber is set.
    repository.saveTvChannelPlaying(nextChannel, false);

    return nextChannel;
  }

  /**
   * Like nextChannel, but it steps back. Position 0 is answered by getChannelByPosition with its
   * fourth argument true and position 0, and, when numbering by category, that channel gets
   * categoryNumber totalChannels, 5 for 5 channels. From position 3 the channel at 2 gets number
   * 3.
   */
  public TvChannel previousChannel(TvChannel channel) {
    if (channel == null) {
      return null;
    }
    int totalChannels;
    try {
      totalChannels = getTotalCount();
    } catch (ApiError e) {
      e.printStackTrace();
      totalChannels = 0;
    }
    if (totalChannels <= 1) {
      return null;
    }

    int position = repository.getTvChannelPosition(
        category,
        channel,
        IptvChannelOrder.Default,
        false, settings.getBoolean(SettingKeys.ShowAdult));
    TvChannel previousChannel;

    if (position <= 0) {
      previousChannel = repository
          .getChannelByPosition(category, IptvChannelOrder.Default, false, true, 0, settings.getBoolean(SettingKeys.ShowAdult));
    } else {
      previousChannel = repository
          .getChannelByPosition(category, IptvChannelOrder.Default, false, false, position - 1, settings.getBoolean(SettingKeys.ShowAdult));
    }
    repository.saveTvChannelPlaying(previousChannel, false);
    if (category.id > 0 && isOrderByCategory()) {
      if (position <= 0) {
        previousChannel.categoryNumber = totalChannels;
      } else {
        previousChannel.categoryNumber = position;
      }
    }

    return previousChannel;
  }
}
