/*
 * Loads the episodes of one season of one VOD into the paged list, and can save and restore that
 * list's state. Both setVod and setSeason must be called before loading; until then pages come
 * back empty and reloadAsync does nothing. captureState copies the visible state into a pending
 * snapshot, which applyState later pushes back and clears. reset also drops the snapshot.
 */
package com.belmetra.longanone.vodlists;

import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.lib.ui.recyclerview.paging.PagedList;
import com.belmetra.lib.ui.recyclerview.paging.PagedListModel;

import java.util.ArrayList;
import java.util.List;

public class EpisodeListModel extends PagedListModel<VodEpisode> {
    private final IRepository repository;
    private EpisodeListState pendingState;
    private Vod vod;
    private VodSeason season;

    public EpisodeListModel(IAppExecutors executors, IRepository repository) {
        super(executors.getNormalExecutor());
        this.repository = repository;
    }

    @Override
    public List<VodEpisode> loadPage(int page, int pageSize) throws ApiError {
        if (vod == null || season==null) {
            return new ArrayList<>();
        }
        return repository.getEpisodeList(vod, season, page, pageSize);
    }

    @Override
    public void reset() {
        super.reset();
        pendingState = null;
    }

    public void captureState() {
        // Reads both flags through ValueUtil with false as the fallback, because the snapshot
        // takes primitive booleans that a null LiveData value could not unbox into.
        pendingState = new EpisodeListState(ValueUtil.getValue(showEmpty, false), ValueUtil.getValue(showError, false), data.getValue(), page, pageSize, total, hasMore, selected, season);
    }

    public void clearState() {
        pendingState = null;
    }

    /**
     * The loaded episodes, as the player reads them.
     */
    @SuppressWarnings("unchecked")
    public LiveData<ListData<VodEpisode>> getEpisodes() {
        return (LiveData<ListData<VodEpisode>>) (LiveData<?>) data;
    }

    /**
     * Forgets the loaded episodes and publishes an empty list.
     */
    public void clearEpisodes() {
        clear();
    }

    /**
     * True when the last load left the season without episodes.
     */
    public LiveData<Boolean> getShowEmpty() {
        return showEmpty;
    }

    public VodSeason getSeason() {
        return season;
    }

    public void reloadAsync() {
        if (vod == null || season==null) {
            return;
        }
        loadTask = executor.submit(this::reloadEpisodes);
    }

    /**
     * Runs on the executor, so it publishes with postValue, which LiveData hands to the main
     * thread. The refreshed list is wrapped whole by PagedList.of with 0 and its size, and the
     * paging fields keep their previous values.
     */
    private void reloadEpisodes() {
        List<VodEpisode> pendingList = repository.refreshEpisodeList(vod, season);
        PagedList<VodEpisode> records = PagedList.of(pendingList, 0, pendingList.size());
        data.postValue(records);
    }

    /**
     * Uses setValue, so it must run on the main thread. It also restores the season, so later
     * loads use the captured season. The snapshot is cleared afterwards, so a second call does
     * nothing.
     */
    public void applyState() {
        if (pendingState == null) return;
        showEmpty.setValue(pendingState.showEmpty);
        showError.setValue(pendingState.showError);
        data.setValue(pendingState.episodes);
        page = pendingState.page;
        pageSize = pendingState.pageSize;
        total = pendingState.total;
        hasMore = pendingState.hasMore;
        selected = pendingState.selected;
        season = pendingState.season;
        clearState();
    }

    public void setVod(Vod vod) {
        this.vod = vod;
    }

    public void setSeason(VodSeason season) {
        this.season = season;
    }
}
