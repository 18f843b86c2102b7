/*
 * Feeds the IPTV category list to the shared reorder screen and writes the new order back.
 * fetchItems wraps each repository category in a TvCategoryItem2, and saveItems unwraps them again
 * for a forced save in list order.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.category.ReorderItem;
import com.belmetra.longanone.category.ReorderViewModel;
import com.belmetra.longanone.channelitem.TvCategoryItem2;
import com.belmetra.longanone.router.NavigationRouter;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class IptvEditCategoryViewModel extends ReorderViewModel {
    protected VodType vodType;

    /**
     * constructor
     *
     * @param repository repository
     * @param executors  Executors
     */
    public IptvEditCategoryViewModel(IRepository repository, IAppExecutors executors, NavigationRouter router, EventBus eventBus) {
        super(repository, executors, router, eventBus);
        vodType = VodType.Movie;
    }

    @Override
    protected void saveItems(List<ReorderItem> items) {
        // Every item must be a TvCategoryItem2, as fetchItems produces; any other ReorderItem
        // throws ClassCastException.
        repository.forceSaveTvCategoryList(items.stream().map(it -> ((TvCategoryItem2) it).getCategory()).collect(Collectors.toList()));
    }

    @Override
    protected List<ReorderItem> fetchItems() {
        // Categories with an id of zero or below are filtered out and never reach the reorder
        // list.
        return repository.getAllTvCategoryList(IptvChannelType.Iptv, true, true).stream().filter(it -> it.id > 0).map(TvCategoryItem2::new).collect(Collectors.toList());
    }

}
