/*
 * Holds the state of the VOD main screen as LiveData for data binding. load fetches the category
 * list of a type on the disk IO executor and then selects one category. selectCategory resets the
 * current vod and the VodListModel, syncs the category, and only then has the list model load its
 * first page, whose items feed vodList. categoryLoading and the list model's own loading flag are
 * merged into showLoading, and the click handlers hand the current vod and category to the
 * NavigationRouter.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.cherry.api.repository.IVodRepository;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.ui.recyclerview.paging.PagedItems;
import com.belmetra.longanone.login.LoginUpdateChecker;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.vodlists.VodListModel;

import java.util.Collections;
import java.util.List;

/**
 * VOD main screen: the categories of one VodType in the side list and the vods of the selected
 * category in the rows, paged by a VodListModel. A stale category is downloaded again first, as
 * the login update policy decides.
 */
public class VodMainViewModel extends ViewModel {
    protected final Context context;
    protected final AppContext appContext;
    protected final IAppExecutors executors;
    protected final IRepository repository;
    protected final NavigationRouter router;
    protected final ISettings settings;
    protected final LoginUpdateChecker updatePolicy;
    protected final VodListModel listModel;

    protected final MutableLiveData<List<VodCategory>> categories = new MutableLiveData<>();
    protected final MutableLiveData<VodCategory> selectedCategory = new MutableLiveData<>();
    protected final LiveData<List<Vod>> vodList;
    /**
     * Of the plain holders for the layout, only title, showButton and categoryLoading are written
     * in this class; the others keep their initial values here.
     */
    protected final MutableLiveData<String> title = new MutableLiveData<>();
    protected final LiveData<String> caption;
    protected final MutableLiveData<String> label = new MutableLiveData<>();
    protected final MutableLiveData<String> subtitle = new MutableLiveData<>();
    protected final MutableLiveData<String> actionText = new MutableLiveData<>();
    protected final MutableLiveData<String> filterText = new MutableLiveData<>();
    protected final LiveData<Boolean> showContent;
    protected final LiveData<Boolean> showEmpty;
    protected final MutableLiveData<Boolean> showHeader = new MutableLiveData<>(Boolean.TRUE);
    protected final MutableLiveData<Boolean> showFooter = new MutableLiveData<>(Boolean.TRUE);
    protected final MutableLiveData<Boolean> showFilter = new MutableLiveData<>(Boolean.TRUE);
    protected final MutableLiveData<Boolean> showButton = new MutableLiveData<>(Boolean.FALSE);
    protected final MutableLiveData<Boolean> showPanel = new MutableLiveData<>(Boolean.FALSE);
    /**
     * True while the category list is fetched or a category is synced; load and selectCategory
     * both set it and clear it.
     */
    protected final MutableLiveData<Boolean> categoryLoading = new MutableLiveData<>(Boolean.FALSE);
    /**
     * MediatorLiveData only listens to its sources while it is observed itself, so it has no value
     * until a source emits during that time.
     */
    protected final MediatorLiveData<Boolean> showLoading = new MediatorLiveData<>();

    /**
     * Movie until load runs; onSearchClick and onSortClick pass it on to the router.
     */
    protected VodType vodType = VodType.Movie;
    /**
     * The vod focused or clicked last; null after every category change, and while null the play
     * and favorite actions do nothing.
     */
    protected Vod currentVod;

    public VodMainViewModel(Context context, AppContext appContext, IAppExecutors executors, IRepository repository,
                            NavigationRouter router, ISettings settings, LoginUpdateChecker updatePolicy) {
        this.context = context;
        this.appContext = appContext;
        this.executors = executors;
        this.repository = repository;
        this.router = router;
        this.settings = settings;
        this.updatePolicy = updatePolicy;
        // Each view model owns its own list model and releases it in onCleared.
        this.listModel = new VodListModel(executors, repository, settings);

        // Transformations.map only runs while its result is observed, so vodList, showContent and
        // showEmpty follow the pages only while the screen watches them.
        vodList = Transformations.map(listModel.getData(), PagedItems::getItems);
        caption = Transformations.map(selectedCategory, category -> category != null ? category.name : null);
        // showContent and showEmpty are the two sides of one check, so exactly one of them is true
        // for every list the list model produces.
        showContent = Transformations.map(vodList, list -> !ValueUtil.isListEmpty(list));
        showEmpty = Transformations.map(vodList, ValueUtil::isListEmpty);
        // Both sources call the same isLoading. For example, categoryLoading false while the list
        // model still loads keeps showLoading true until both are done.
        showLoading.addSource(categoryLoading, v -> showLoading.setValue(isLoading()));
        showLoading.addSource(listModel.getLoading(), v -> showLoading.setValue(isLoading()));
    }

    private boolean isLoading() {
        // Boolean.TRUE.equals counts a null value, as before a source has ever emitted, as not
        // loading.
        return Boolean.TRUE.equals(categoryLoading.getValue()) || Boolean.TRUE.equals(listModel.getLoading().getValue());
    }

    /**
     * Loads the categories of the given type and selects the one with the given id, or the first.
     */
    public void load(VodType type, long categoryId) {
        // A null type falls back to Movie, and title shows the enum constant's name, e.g. Movie.
        vodType = type != null ? type : VodType.Movie;
        title.setValue(vodType.name());
        categoryLoading.setValue(Boolean.TRUE);
        // The repository is read on the disk IO executor and the result is delivered on the main
        // thread executor, which setValue requires.
        FutureUtil.create(() -> repository.getVodCategoryList(vodType, false, true), executors.getDiskIOExecutor())
                .onSuccess(list -> {
                    categories.setValue(list);
                    categoryLoading.setValue(Boolean.FALSE);
                    // With an empty list nothing is selected, and vodList keeps whatever it showed
                    // before.
                    if (ValueUtil.isListEmpty(list)) {
                        return;
                    }
                    // Math.max turns a negative index into 0, so the first category is selected in
                    // that case.
                    int idx = ValueUtil.index(list, (i, item) -> item.id == categoryId);
                    selectCategory(list.get(Math.max(idx, 0)));
                })
                .action(executors.getMainThreadExecutor());
    }

    /**
     * Shows the vods of the category; a stale category is downloaded again before its first page.
     */
    public void selectCategory(VodCategory category) {
        // Everything tied to the previous category is dropped first: the current vod, the button,
        // and the list model's pages, before the new category is set on the list model.
        selectedCategory.setValue(category);
        currentVod = null;
        showButton.setValue(Boolean.FALSE);
        listModel.clear();
        listModel.setCategory(category);
        categoryLoading.setValue(Boolean.TRUE);
        // The sync runs off the main thread because it may download a whole category before any
        // page is read.
        FutureUtil.create(() -> syncCategory(category), executors.getDiskIOExecutor())
                .onSuccess(unused -> {
                    categoryLoading.setValue(Boolean.FALSE);
                    // Only the category still selected loads its page.
                    if (category == selectedCategory.getValue()) {
                        listModel.load();
                    }
                })
                .action(executors.getMainThreadExecutor());
    }

    /**
     * lastUpdate is stamped and saved only after the download succeeds.
     */
    protected Void syncCategory(VodCategory category) {
        // needsLoginUpdate judges the stored lastUpdate; a category it does not consider stale
        // goes straight to the page load.
        if (updatePolicy.needsLoginUpdate(category.lastUpdate)) {
            try {
                // The downloaded vods are stored through IVodRepository.saveVodList, so repository
                // must also be an IVodRepository or this cast throws ClassCastException.
                repository.downloadVodByCategory(category.vodType, category, ((IVodRepository) repository)::saveVodList);
                category.lastUpdate = appContext.now();
                // forceSaveVodCategory persists the new stamp, so the next selection of this
                // category, even after a restart, skips the download.
                repository.forceSaveVodCategory(Collections.singletonList(category));
            } catch (ApiError e) {
                // The category keeps its old vods and stays stale.
            }
        }
        // The null only fills the future's result type; onSuccess ignores it.
        return null;
    }

    public void setCurrentVod(Vod vod) {
        currentVod = vod;
        // showButton is true exactly when a vod is current.
        showButton.setValue(vod != null);
    }

    public void loadMore() {
        listModel.loadMore();
    }

    public void onBackClick() {
        router.goBack();
    }

    public void onSearchClick() {
        router.searchVod(vodType, selectedCategory.getValue());
    }

    public void onSortClick() {
        router.editCategory(vodType);
    }

    public void onPlayClick() {
        VodCategory category = selectedCategory.getValue();
        // The detail screen gets the category id along with the vod, so both are needed.
        if (currentVod != null && category != null) {
            router.openVodDetail(currentVod, category.id);
        }
    }

    public void onFavoriteClick() {
        if (currentVod == null) {
            return;
        }
        // The vod is kept in a local so that the repository toggles the one current at the click;
        // the vod it returns then becomes current.
        Vod vod = currentVod;
        FutureUtil.create(() -> repository.switchVodFav(vod), executors.getDiskIOExecutor())
                .onSuccess(this::setCurrentVod)
                .action(executors.getMainThreadExecutor());
    }

    public LiveData<List<VodCategory>> getCategories() {
        return categories;
    }

    public LiveData<List<Vod>> getVodList() {
        return vodList;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<String> getCaption() {
        return caption;
    }

    public LiveData<String> getLabel() {
        return label;
    }

    public LiveData<String> getSubtitle() {
        return subtitle;
    }

    public LiveData<String> getActionText() {
        return actionText;
    }

    public LiveData<String> getFilterText() {
        return filterText;
    }

    public LiveData<Boolean> getShowContent() {
        return showContent;
    }

    public LiveData<Boolean> getShowEmpty() {
        return showEmpty;
    }

    public LiveData<Boolean> getShowHeader() {
        return showHeader;
    }

    public LiveData<Boolean> getShowFooter() {
        return showFooter;
    }

    public LiveData<Boolean> getShowFilter() {
        return showFilter;
    }

    public LiveData<Boolean> getShowButton() {
        return showButton;
    }

    public LiveData<Boolean> getShowPanel() {
        return showPanel;
    }

    public LiveData<Boolean> getShowLoading() {
        return showLoading;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The list model is released together with the view model, when the screen is gone for
        // good.
        listModel.release();
    }
}
