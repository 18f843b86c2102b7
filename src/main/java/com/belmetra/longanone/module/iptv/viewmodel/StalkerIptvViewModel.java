/*
 * An IptvViewModel variant that turns its option state off at construction and builds a fixed
 * channel menu. The menu gains TimeShift only when the current channel has DVR. EPG panels are
 * filled from a programme list: the entry airing now becomes the current slot and the entry after
 * it becomes the next slot. Selecting a channel always switches the category filter back to a
 * newly built "All" category.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.channelloader.ChannelCategoryLoader;
import com.belmetra.longanone.channelloader.ChannelListLoader;
import com.belmetra.longanone.channelloader.EpgLoader;
import com.belmetra.longanone.channelloader.EpgWeekLoader;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;

public class StalkerIptvViewModel extends IptvViewModel {

    public StalkerIptvViewModel(Context context, AppContext appContext, IAppExecutors executors, ISettings settings, IRepository repository, NavigationRouter router, BroadcastCallbacks broadcastCallbacks, ChannelListLoader channelListLoader, ChannelCategoryLoader channelCategoryLoader, EpgWeekLoader epgWeekLoader, EpgLoader epgLoader) {
        super(context, appContext, executors, settings, repository, router, broadcastCallbacks, channelListLoader, channelCategoryLoader, epgWeekLoader, epgLoader);
        // Done in the constructor, so the option state is already disabled before any caller can
        // observe this instance.
        optionState.setEnabled(false);
    }


    @Override
    protected List<ChannelMenuItem> createMenuItems() {
        List<ChannelMenuItem> items = new ArrayList<>();
        items.add(ChannelMenuItem.Epg);
        items.add(ChannelMenuItem.Fav);
        items.add(ChannelMenuItem.Search);
        items.add(ChannelMenuItem.AspectRatio);
        items.add(ChannelMenuItem.AudioTrack);
        items.add(ChannelMenuItem.Subtitle);
        items.add(ChannelMenuItem.Screensaver);
        items.add(ChannelMenuItem.EditCategory);
        // The menu reflects currentChannel at the moment of the call, so TimeShift is present only
        // if that channel is non-null and has hasDvr set.
        TvChannel curTvChannel = currentChannel.getValue();
        if (curTvChannel != null && curTvChannel.hasDvr) {
            items.add(ChannelMenuItem.TimeShift);
        }

        // ClearHistory is always the final item, whether or not TimeShift was added.
        items.add(ChannelMenuItem.ClearHistory);
        return items;
    }

    @Override
    public void resetEpgInfo() {
        // Every title slot shows the no_information text, while times and the description are
        // cleared and progress drops to 0, so no stale programme remains visible.
        String noInfo = context.getString(R.string.no_information);
        currentEpgTime.setValue("");
        currentEpgTitle.setValue(noInfo);
        currentEpgDescription.setValue("");
        currentEpgProgress.setValue(0);

        nextEpgTitle.setValue(noInfo);
        nextEpgTime.setValue("");

        extraEpgTitle.setValue(noInfo);
        extraEpgTime.setValue("");
    }

    @Override
    protected void updateEpgInfo(List<TvEpg> tvEpgList) {

        // The same timestamp is used both to pick the current entry and to compute its progress,
        // so the two always agree.
        long timeStamp = clock.now();

        // 查询时间点上的最新的节目list
        int curEpgPos = 0;
        // Scanning from the end means that when several entries report checkIsNow, the latest one
        // wins and is flagged isNow. If none match, curEpgPos stays 0. For example, with 3 entries
        // and none airing, entry 0 is shown as current and entry 1 as next.
        for (int i = tvEpgList.size() - 1; i >= 0; i--) {
            TvEpg epg = tvEpgList.get(i);
            if (epg.checkIsNow(timeStamp)) {
                curEpgPos = i;
                epg.isNow = true;
                break;
            }
        }
        int nextEpgPos = curEpgPos + 1;
        TvEpg curEpg = ValueUtil.getListValue(tvEpgList, curEpgPos);
        // When no entry exists at curEpgPos, every slot falls back to the resetEpgInfo defaults
        // instead of being partly filled.
        if (curEpg == null) {
            resetEpgInfo();
            return;
        }
        currentEpgTime.setValue(curEpg.formatEpgStartTime(context) + " - " + curEpg.formatEpgStopTime(context));
        currentEpgTitle.setValue(curEpg.title);

        // An empty or null description is shown as the no_information text rather than as a blank.
        if (TextUtils.isEmpty(curEpg.description)) {
            currentEpgDescription.setValue(context.getString(R.string.no_information));
        } else {
            currentEpgDescription.setValue(curEpg.description);
        }

        currentEpgProgress.setValue(curEpg.calcProgress(timeStamp));
        TvEpg nextEPG = ValueUtil.getListValue(tvEpgList, nextEpgPos);
        // When the current entry is the last one, the next slot is left untouched and keeps its
        // previous values. The extra slot is never updated here.
        if (nextEPG != null) {
            nextEpgTime.setValue(nextEPG.formatEpgStartTime(context) + " - " + nextEPG.formatEpgStopTime(context));
            nextEpgTitle.setValue(nextEPG.title);
        }
    }

    @Override
    public void selectChannel(TvChannel tvChannel) {
        // The channel switch runs first; the category filter is then reset to "All", so the new
        // channel is never hidden by an earlier category choice.
        super.selectChannel(tvChannel);
        selectCategory(TvCategory.createAllCategory(context));
    }
}
