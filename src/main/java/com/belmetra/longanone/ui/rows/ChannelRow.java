/*
 * Shows TV channels as cards in one row and appends a "more" entry on every update.
 * loadPlaceholders must run first, because it creates the row with id -1 and fills it with loading
 * cards. Later setItems calls from the recommended-channel observer then replace those cards
 * through ItemRow's diff.
 */
package com.belmetra.longanone.ui.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.belmetra.lib.commons.cherry.api.constants.SpecialIdentity;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.vod.model.TvChannelMovie;
import com.belmetra.longanone.vod.presenter.IptvCardPresenter;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelRow extends ItemRow<TvChannel, TvChannelMovie> {
    public ChannelRow(Context context, ArrayObjectAdapter rowsAdapter, ISettings settings) {
        super(context, rowsAdapter, new IptvCardPresenter(), settings);
    }

    @Override
    public void setItems(List<TvChannel> items) {
        // Needs the rootAdapter made by loadPlaceholders; clearing first means the new list is
        // diffed against an empty adapter instead of the previous cards.
        rootAdapter.clear();
        // Copying lets the "more" entry be appended without changing the caller's list, which may
        // be fixed-size, as the Arrays.asList list from loadPlaceholders is; a null list throws
        // here.
        List<TvChannel> channels = new ArrayList<>(items);
        channels.add(createMoreChannel());
        super.setItems(channels);
    }

    @Override
    protected TvChannelMovie createItem(TvChannel item) {
        return TvChannelMovie.fromTvChannel(item);
    }

    protected TvChannel createMoreChannel() {
        TvChannel more = new TvChannel();
        more.id = SpecialIdentity.More.getId();
        more.name = context.getString(R.string.more);
        more.logo = UiUtils.getResourceUri(context, R.drawable.ic_iptv_more);
        return more;
    }

    public void loadPlaceholders() {
        addTitledRow(-1, R.string.title_iptv);
        TvChannel loadingChannel = new TvChannel();
        loadingChannel.name = context.getString(R.string.loading___);
        loadingChannel.logo = UiUtils.getResourceUri(context, R.drawable.ic_live_icon_tv);
        TvChannel moreChannel = createMoreChannel();
        // The placeholder "more" card carries the NoSet id instead of the More id, which tells it
        // apart from a real "more" entry.
        moreChannel.id = SpecialIdentity.NoSet.getId();
        setItems(Arrays.asList(
                loadingChannel, loadingChannel,
                loadingChannel, loadingChannel,
                loadingChannel, loadingChannel,
                moreChannel));
    }
}
