/*
 * Immutable snapshot of an episode list model: its flags, loaded episodes, paging position and
 * season. The constructor takes primitive booleans, so the boxed showEmpty and showError fields
 * are never null. The episode list and season are kept by reference, not copied.
 */
package com.belmetra.longanone.vodlists;

import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.ui.recyclerview.paging.PagedList;

public class EpisodeListState {
    public final Boolean showEmpty;
    public final Boolean showError;
    public final PagedList<VodEpisode> episodes;
    public final int page;
    public final int pageSize;
    public final int total;
    public final boolean hasMore;
    public final boolean selected;
    public final VodSeason season;

    public EpisodeListState(boolean showEmpty, boolean showError, PagedList<VodEpisode> episodes, int page, int pageSize, int total, boolean hasMore, boolean selected, VodSeason season) {
        this.showEmpty = showEmpty;
        this.showError = showError;
        this.episodes = episodes;
        this.page = page;
        this.pageSize = pageSize;
        this.total = total;
        this.hasMore = hasMore;
        this.selected = selected;
        this.season = season;
    }
}
