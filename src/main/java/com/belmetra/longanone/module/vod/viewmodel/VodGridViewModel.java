/*
 * Backs a paged grid of VODs for one category, using a VodListModel. The model's paged data is
 * mapped into a plain list, and the empty state is derived from that list. setCategory switches
 * the source and loads a page. loadMoreIfNeeded fetches more pages as the focused VOD nears the
 * end of the list. updateVod refreshes one listed VOD in the background and publishes it as the
 * selected VOD.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.ui.recyclerview.paging.PagedItems;
import com.belmetra.longanone.vodlists.VodListModel;

import java.util.List;

public class VodGridViewModel extends ViewModel {
    protected final MutableLiveData<VodCategory> selectedCategory = new MutableLiveData<>();
    protected final MutableLiveData<Vod> selectedVod = new MutableLiveData<>();
    protected final IAppExecutors executors;
    protected final IRepository repository;
    protected final VodListModel gridSource;
    protected final LiveData<List<Vod>> vodList;
    protected final LiveData<Boolean> emptyState;
    protected Vod currentVod;

    public VodGridViewModel(IAppExecutors executors, IRepository repository, VodListModel model) {
        this.executors = executors;
        this.repository = repository;
        this.gridSource = model;

        // Mapped LiveData updates only while it is observed, so emptyState follows vodList only
        // when someone observes it.
        vodList = Transformations.map(model.getData(), PagedItems::getItems);
        emptyState = Transformations.map(vodList, ValueUtil::isListEmpty);
    }

    /**
     * Compares by id. It is only called while currentVod is non-null.
     */
    private Boolean isCurrentVod(int idx, Vod item) {
        return item.id == currentVod.id;
    }

    private Vod refreshVod(Vod vod) throws Exception {
        return repository.refreshVod(vod);
    }

    public LiveData<VodCategory> getCategory() {
        return selectedCategory;
    }

    public LiveData<Boolean> getLoading() {
        return gridSource.getLoading();
    }

    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public LiveData<Vod> getSelectedVod() {
        return selectedVod;
    }

    public LiveData<List<Vod>> getVodList() {
        return vodList;
    }

    public void setCategory(VodCategory category) {
        selectedCategory.setValue(category);
        gridSource.setCategory(category);
        // With no focused VOD this loads a page at once, which makes it the first load for the new
        // category.
        loadMoreIfNeeded();
    }

    public void loadMoreIfNeeded() {
        if (currentVod == null) {
            gridSource.loadMore();
        } else {
            List<Vod> list = getVodList().getValue();
            if (ValueUtil.isListEmpty(list)) {
                return;
            }

            int idx = ValueUtil.index(list, this::isCurrentVod);
            // A focused VOD that is not in the list does not trigger a load.
            if (idx < 0) {
                return;
            }

            // load the next page when the current row is close to the end
            int pages = (list.size() - 1) / getPageSize();
            int current = idx / getPageSize();
            if (pages - current <= 2) {
                gridSource.loadMore();
            }
        }
    }

    public void updateVod(Vod vod) {
        List<Vod> list = getVodList().getValue();
        if (ValueUtil.isListEmpty(list)) {
            return;
        }

        // Only a VOD present in the current list is refreshed. Any other VOD is ignored.
        int idx = ValueUtil.index(list, (i, item) -> item.id == vod.id);
        if (idx < 0) {
            return;
        }

        // The refresh runs on the disk-IO executor and the result is set on the main thread. A
        // failure leaves selectedVod unchanged.
        FutureUtil.create(() -> refreshVod(vod), executors.getDiskIOExecutor())
                .onSuccess(selectedVod::setValue)
                .action(executors.getMainThreadExecutor());
    }

    public void setCurrentVod(Vod currentVod) {
        this.currentVod = currentVod;
    }

    public int getPageSize() {
        // Rows per page in the prefetch calculation of loadMoreIfNeeded.
        return 6;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        gridSource.release();
    }
}
