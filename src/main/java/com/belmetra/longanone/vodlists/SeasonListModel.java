/*
 * Loads the seasons of one VOD into a paged list. The constructor sets a page size of 10 and turns
 * paging off before any load. setVod only stores the VOD, so it must be called before a load; a
 * load without one returns an empty list without asking the repository. getSeasons and
 * clearSeasons expose the inherited data and clear for the player.
 */
package com.belmetra.longanone.vodlists;

import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.lib.ui.recyclerview.paging.PagedListModel;

import java.util.ArrayList;
import java.util.List;

public class SeasonListModel extends PagedListModel<VodSeason> {
    private final IRepository repository;
    private Vod vod;

    public SeasonListModel(IAppExecutors executors, IRepository repository) {
        super(executors.getNormalExecutor());
        this.repository = repository;
        setPageSize(10);
        setPagingEnabled(false);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public List<VodSeason> loadPage(int page, int pageSize) throws ApiError {
        if (vod == null) {
            return new ArrayList<>();
        }
        return repository.getSeasonList(vod, page, pageSize);
    }

    /**
     * The loaded seasons, as the player reads them.
     */
    @SuppressWarnings("unchecked")
    public LiveData<ListData<VodSeason>> getSeasons() {
        // The cast is unchecked and holds only while data carries ListData of seasons.
        return (LiveData<ListData<VodSeason>>) (LiveData<?>) data;
    }

    /**
     * Forgets the loaded seasons and publishes an empty list.
     */
    public void clearSeasons() {
        clear();
    }

    public void setVod(Vod vod) {
        this.vod = vod;
    }
}
