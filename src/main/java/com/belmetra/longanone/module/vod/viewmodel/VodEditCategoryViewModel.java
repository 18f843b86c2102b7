/*
 * Supplies the reorderable list of VOD categories for one VOD type and saves the edited order.
 * fetchItems wraps each category of the current vodType in a CategoryItem, and saveItems unwraps
 * the items into categories for a forced save.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.playback.CategoryItem;
import com.belmetra.longanone.category.ReorderItem;
import com.belmetra.longanone.category.ReorderViewModel;
import com.belmetra.longanone.router.NavigationRouter;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class VodEditCategoryViewModel extends ReorderViewModel {
    /**
     * Read each time fetchItems runs, so it must be set before items are fetched. The default is
     * Movie.
     */
    protected VodType vodType = VodType.Movie;

    public VodEditCategoryViewModel(IRepository repository, IAppExecutors executors, NavigationRouter navigator, EventBus eventBus) {
        super(repository, executors, navigator, eventBus);
    }

    @Override
    protected void saveItems(List<ReorderItem> dataList) {
        // The cast works for items built by fetchItems, which are all CategoryItem instances.
        List<VodCategory> resultList = dataList.stream().map(item -> ((CategoryItem) item).getCategory()).collect(Collectors.toList());
        repository.forceSaveVodCategory(resultList);
    }

    @Override
    protected List<ReorderItem> fetchItems() {
        return repository.getVodCategoryList(vodType, true, false).stream().map(CategoryItem::new).collect(Collectors.toList());
    }

    public void setVodType(VodType vodType) {
        this.vodType = vodType;
    }
}
