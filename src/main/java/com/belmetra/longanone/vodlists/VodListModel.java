/*
 * Loads the VODs of one category, optionally filtered by a search query, into a paged list.
 * setCategory and setQuery only store their values, which the next load then uses. With no
 * category, a page is an empty list and the repository is not called.
 */
package com.belmetra.longanone.vodlists;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.ui.recyclerview.paging.PagedListModel;
import com.belmetra.longanone.settings.SettingKeys;

import java.util.ArrayList;
import java.util.List;

public class VodListModel extends PagedListModel<Vod> {
    protected final ISettings settings;
    protected final IRepository repository;
    /**
     * Empty by default, so a load without a search passes "" rather than null.
     */
    protected String query = "";
    protected VodCategory category;

    public VodListModel(IAppExecutors executors, IRepository repository, ISettings settings) {
        super(executors.getNormalExecutor());
        this.settings = settings;
        this.repository = repository;
    }

    @Override
    protected List<Vod> loadPage(int page, int pageSize) throws ApiError {
        if (category == null) {
            return new ArrayList<>();
        }
        // The flag is true when the category itself is marked adult or the ShowAdult setting is
        // on.
        boolean showAdult = category.isAdult || settings.getBoolean(SettingKeys.ShowAdult);
        // Concatenating with "" turns the category id into its decimal string for the repository
        // call.
        return repository.getVodList(category.vodType, category.id + "", query, "",
                "", "", VodSortedType.AddTime, showAdult, page);
    }

    public void setCategory(VodCategory category) {
        this.category = category;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
