/*
 * Exposes one episode row of a VOD detail screen by delegating to an EpisodeListModel. select
 * points the model at a VOD and season, loadMore and refresh drive paging, and the getters pass
 * the model's LiveData through unchanged. The model is released when the ViewModel is cleared.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.ui.recyclerview.paging.PagedItems;
import com.belmetra.longanone.vodlists.EpisodeListModel;

public class VodDetailRowViewModel extends ViewModel {
    private final EpisodeListModel source;

    public VodDetailRowViewModel(EpisodeListModel source) {
        this.source = source;
    }

    public LiveData<PagedItems<VodEpisode>> getEpisodeRows() {
        return source.getData();
    }

    public LiveData<Boolean> getLoading() {
        return source.getLoadingMore();
    }

    /** True shows the no-episode placeholder instead of the row. */
    public LiveData<Boolean> getRowVisibility() {
        return source.getShowEmpty();
    }

    public void select(Vod vod, VodSeason selectedSeason) {
        // Sets the VOD before the season, so the season is applied within the new VOD.
        source.setVod(vod);
        source.setSeason(selectedSeason);
    }

    public void loadMore() {
        source.loadMore();
    }

    public void refresh() {
        source.reloadAsync();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the shared list model together with this ViewModel.
        source.release();
    }
}
