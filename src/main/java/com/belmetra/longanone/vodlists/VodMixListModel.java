/*
 * Mixes movies and series from the all-VODs category into one list per page, using the inherited
 * query. Two flags remember which source is exhausted so later pages skip it. reset clears both
 * flags so a fresh load asks both sources again.
 */
package com.belmetra.longanone.vodlists;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import java.util.ArrayList;
import java.util.List;

public class VodMixListModel extends VodListModel {
    protected boolean movieDone = false;
    protected boolean seriesDone = false;

    public VodMixListModel(IAppExecutors executors, IRepository repository, ISettings settings) {
        super(executors, repository, settings);
    }

    // Pages movies and series together until each source runs out or fails.
    @Override
    protected List<Vod> loadPage(int page, int pageSize) throws ApiError {
        List<Vod> pendingList = new ArrayList<>();
        if (!movieDone) {
            try {
                pendingList = repository.getVodList(VodType.Movie,
                        SpecialVodCategoryId.ALL.getIdentity(), query, "", "", "",
                        VodSortedType.AddTime, false, page);
                // Example with pageSize 20: a full page of 20 movies keeps the source open, while
                // 7 or 0 close it. So if movies end at page 2, page 3 is series only.
                movieDone = pendingList.isEmpty() || pendingList.size() < pageSize;
            } catch (Exception e) {
                // A failed call closes the source instead of failing the page, so the page still
                // gets its series.
                movieDone = true;
            }
        }

        if (!seriesDone) {
            try {
                final List<Vod> seriesList = repository.getVodList(VodType.Series,
                        SpecialVodCategoryId.ALL.getIdentity(), query, "", "", "",
                        VodSortedType.AddTime, false, page);
                seriesDone = seriesList.isEmpty() || seriesList.size() < pageSize;
                // Series are appended after the movies, so each page lists its movies first;
                // showAdult is false for both calls.
                pendingList.addAll(seriesList);
            } catch (Exception e) {
                seriesDone = true;
            }
        }
        return pendingList;
    }

    @Override
    public void reset() {
        super.reset();
        seriesDone = false;
        movieDone = false;
    }

}
