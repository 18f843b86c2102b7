/*
 * Builds the main screen: account name, recommended channels, history and favorite rows, movie and
 * series category lists, and the per-category VOD lists. load runs one chain that alternates
 * between the disk-IO and main-thread executors and ends in onLoadFinished. For Xtream with full
 * download enabled, onLoadFinished first downloads all movies and series in parallel; on every
 * other success path it goes straight to chooseDownloader. chooseDownloader builds a dispatcher
 * that passes each category through fetchVods and its result to onCategoryLoaded. That result is
 * stored in categoryVods and posted on the EventBus as CategoryVods. prioritizeCategory moves
 * focused categories forward only in focus mode.
 */
package com.belmetra.longanone.module.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.cherry.api.repository.IVodRepository;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.longanone.login.LoginUpdateChecker;
import com.belmetra.longanone.model.UpdateMode;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.ui.status.NetworkLiveData;
import com.belmetra.longanone.vod.category.CategoryVods;
import com.belmetra.longanone.vod.update.FocusVodUpdateDispatcher;
import com.belmetra.longanone.vod.update.VodUpdateContract;
import com.belmetra.longanone.vod.update.VodUpdateDispatcher;
import com.belmetra.longanone.settings.SettingKeys;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

public class MainContentViewModel extends ViewModel {
    private final QLog logger = QLog.build(MainContentViewModel.class);
    protected final IRepository repository;
    protected final AppContext appContext;
    protected final NavigationRouter navigator;
    protected final ISettings settings;
    protected final EventBus eventBus;

    protected final LoginUpdateChecker updatePolicy;
    protected final NetworkLiveData connectionState;

    /**
     * Cancelled in onCleared.
     */
    protected Future<?> loadFuture;
    protected final IAppExecutors executors;
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    protected final MutableLiveData<String> accountName = new MutableLiveData<>();
    protected final MutableLiveData<java.util.List<VodCategory>> movieCategories = new MutableLiveData<>();
    protected final MutableLiveData<java.util.List<VodCategory>> seriesCategories = new MutableLiveData<>();
    protected final MutableLiveData<java.util.List<TvChannel>> recommendedChannels = new MutableLiveData<>(new ArrayList<>());
    protected final MutableLiveData<java.util.List<Vod>> favoriteVods = new MutableLiveData<>(new ArrayList<>());
    protected final MutableLiveData<java.util.List<Vod>> historyVods = new MutableLiveData<>(new ArrayList<>());
    /**
     * Set only after a downloader has been set up, so refreshIfPending does nothing before that
     * point.
     */
    protected boolean pendingRefresh = false;
    /**
     * Latest VOD list per category id. reloadCategory reads it, and storeCategoryVods overwrites
     * it.
     */
    protected final Map<Long, java.util.List<Vod>> categoryVods = new HashMap<>();

    /**
     * Read once from settings. It caps the size of the favorites, history and recommended-channel
     * rows.
     */
    protected final int rowMaxCount;

    /**
     * Starts as AUTO and is replaced by ALL or FOCUS only at the end of chooseDownloader. Until
     * then prioritizeCategory returns at once, and so never touches a null vodDownloader.
     */
    protected volatile UpdateMode updateMode = UpdateMode.MODE_UPDATE_AUTO;

    /**
     * Null until chooseDownloader runs, which is why onCleared checks it before calling
     * stopDownloads.
     */
    protected VodUpdateContract<VodCategory, List<Vod>> vodDownloader;

    /**
     * Ids already prioritized per type, so each category is pushed forward at most once.
     */
    protected final Set<Long> loadedMovieCategoryIds = new HashSet<>();
    protected final Set<Long> loadedSeriesCategoryIds = new HashSet<>();

    public MainContentViewModel(
            Context context,
            IRepository repository,
            AppContext appContext,
            NavigationRouter navigator,
            ISettings settings,
            EventBus eventBus,
            LoginUpdateChecker updatePolicy) {
        // The ViewModel owns these executors and shuts them down in onCleared.
        this.executors = new AppExecutors(4, 1, 2);

        this.repository = repository;
        this.appContext = appContext;
        this.navigator = navigator;
        this.settings = settings;
        this.eventBus = eventBus;
        this.updatePolicy = updatePolicy;
        this.connectionState = new NetworkLiveData(context);

        this.rowMaxCount = settings.getInt(SettingKeys.MainRowMaxCount);
    }

    /**
     * Runs on the disk-IO executor after the load chain. On failure it only logs: no downloader is
     * built and pendingRefresh stays false.
     */
    private void onLoadFinished(Void result, Throwable throwable) {
        if (throwable == null) {
            if (appContext.getProtocol() == Protocol.Xtream && settings.getBoolean(SettingKeys.MainXtreamDownloadAllVod)) {
                downloadAllVods();
            } else {
                chooseDownloader();
                pendingRefresh = true;
            }
        } else {
            logger.d(throwable);
        }
    }

    private void saveVods(List<Vod> vods) {
        repository.saveVodList(vods);
    }

    private void refreshHomeLists() {
        loadRecommendedChannels();
        loadHistory();
        loadFavorites();
    }

    /**
     * Re-reads every stored VOD through IVodRepository.refreshVod, then stores the list again,
     * which posts a fresh CategoryVods event.
     */
    private void refreshCategory(List<Vod> existingItems, VodCategory category) {
        List<Vod> updatedItems = existingItems.stream()
                .map(((IVodRepository) repository)::refreshVod)
                .collect(Collectors.toList());
        storeCategoryVods(category, updatedItems);
    }

    /**
     * Clears IPTV and radio channel history and movie and series VOD history, then reloads the
     * home rows if downloading has already been set up.
     */
    private void clearHistoryAndRefresh() {
        repository.clearIptvHistory(IptvChannelType.Iptv);
        repository.clearIptvHistory(IptvChannelType.Radio);
        repository.removeAllHistory(VodType.Movie);
        repository.removeAllHistory(VodType.Series);
        refreshIfPending();
    }

    /**
     * An ApiError hands the category back to the dispatcher with add followed by remove. Any other
     * error is treated as an empty result, so listeners still receive a CategoryVods event for
     * that category.
     */
    private void onCategoryError(VodCategory item, Throwable throwable) {
        logger.e("[Error] Category id:" + item.id + ", name:" + item.name + ", error : " + throwable);
        if (throwable instanceof ApiError) {
            vodDownloader.add(item, item.vodType);
            vodDownloader.remove(item, item.vodType);
        } else {
            onCategoryLoaded(item, new ArrayList<>()); // just give empty list
        }
    }

    private void downloadMovies(Account account) {
        downloadVodType(account, VodType.Movie);
    }

    private void downloadSeries(Account account) {
        downloadVodType(account, VodType.Series);
    }

    /**
     * Reached through thenRun, which fires only if both download tasks complete normally.
     * downloadVodType catches ApiError, but any other exception leaves loading TRUE and starts no
     * downloader.
     */
    private void onDownloadComplete() {
        loading.postValue(Boolean.FALSE);
        chooseDownloader();
        pendingRefresh = true;
    }

    /**
     * First stage of load, on the disk-IO executor. It posts the account name and home rows, then
     * returns the movie categories for the next stage.
     */
    private List<VodCategory> loadAccountData() {
        Account account = repository.getConnectedAccount();
        accountName.postValue(account.nickname);
        loadRecommendedChannels();
        loadHistory();
        loadFavorites();
        return getVodCategories(VodType.Movie);
    }

    /**
     * The Void parameter only fits the thenApplyAsync stage that follows the movie setValue.
     */
    private List<VodCategory> loadSeriesCategories(Void unused) {
        return getVodCategories(VodType.Series);
    }

    protected java.util.List<VodCategory> getVodCategories(VodType vodType) {
        return repository.getVodCategoryList(vodType, false, true);
    }

    protected void loadFavorites() {
        java.util.List<Vod> list = repository.getVodListForFav(rowMaxCount);
        favoriteVods.postValue(list);
    }

    protected void loadHistory() {
        java.util.List<Vod> list = repository.getVodListForHistory(rowMaxCount);
        historyVods.postValue(list);
    }

    public void loadRecommendedChannels() {
        java.util.List<TvChannel> list = repository.getRecommendChannelList(IptvChannelType.Iptv, rowMaxCount);
        recommendedChannels.postValue(list);
    }

    /**
     * Takes effect only in FOCUS mode. The id is recorded before the list checks, so a category
     * that cannot be found is never tried again. Example with 10 categories and the focused one at
     * index 5: remove is called for indices 3, 7, 4, 6 and then 5. At index 0 only 2, 1 and 0 are
     * called, because negative indices are skipped.
     */
    public void prioritizeCategory(VodType vodType, long categoryId) {
        QLog.e("handleDownload", "loadVodList: " + vodType + ", categoryId: " + categoryId);

        if (updateMode != UpdateMode.MODE_UPDATE_FOCUS) return;

        final int offset = 2;
        List<VodCategory> vodCategories;
        switch (vodType) {
            case Movie:
                if (loadedMovieCategoryIds.contains(categoryId)) return;
                vodCategories = movieCategories.getValue();
                loadedMovieCategoryIds.add(categoryId);
                break;
            case Series:
                if (loadedSeriesCategoryIds.contains(categoryId)) return;
                vodCategories = seriesCategories.getValue();
                loadedSeriesCategoryIds.add(categoryId);
                break;
            default:
                return;
        }
        if (ValueUtil.isListEmpty(vodCategories)) return;

        final int focusedIdx = ValueUtil.index(vodCategories, (idx, vc) -> vc.id == categoryId);
        if (focusedIdx < 0) return;

        // An exclusive upper bound: endIndex must be below it.
        final int lastIndex = vodCategories.size();

        // the neighbouring categories on both sides first, the focused one last
        for (int idx = offset; idx > 0; idx--) {
            int startIndex = focusedIdx - idx;
            if (startIndex >= 0) {
                vodDownloader.remove(vodCategories.get(startIndex), vodType);
            }

            int endIndex = focusedIdx + idx;
            if (endIndex < lastIndex) {
                vodDownloader.remove(vodCategories.get(endIndex), vodType);
            }
        }
        vodDownloader.remove(vodCategories.get(focusedIdx), vodType);
    }

    /**
     * The filter the dispatcher calls for each category. Xtream without full download refreshes
     * the category first through syncCategory. Adult titles are included if the category itself is
     * adult or the ShowAdult setting is on. An ApiError is reported through onCategoryError, and
     * an empty list is returned.
     */
    public java.util.List<Vod> fetchVods(VodCategory category) {
        if (appContext.getProtocol() == Protocol.Xtream && !settings.getBoolean(SettingKeys.MainXtreamDownloadAllVod)) {
            syncCategory(category);
        }

        try {
            boolean showAdult = category.isAdult || settings.getBoolean(SettingKeys.ShowAdult);
            return repository.getVodList(
                    category.vodType, "" + category.id, "",
                    "", "",
                    "", VodSortedType.AddTime,
                    showAdult, 0);
        } catch (ApiError e) {
            onCategoryError(category, e);
            return new ArrayList<>();
        }
    }

    /**
     * Only non-empty results are saved, on a background thread. Every result, empty or not, is
     * stored and posted.
     */
    public void onCategoryLoaded(VodCategory category, java.util.List<Vod> result) {
        if (!result.isEmpty()) {
            runInBackground(() -> saveVods(result));
        }
        storeCategoryVods(category, result);
    }

    public void openCategory(long categoryId) {
        VodCategory category = findCategory(categoryId);
        if (category == null) {
            logger.e("Vod category is not found: " + categoryId);
            return;
        }
        navigator.openVodCategory(category);
    }

    /**
     * Refreshes the home rows on the disk-IO executor, but only once pendingRefresh is set.
     */
    public void refreshIfPending() {
        if (!pendingRefresh) return;
        runInBackground(this::refreshHomeLists);
    }

    /**
     * Does nothing if the id matches no known category or no VODs are stored for it.
     */
    public void reloadCategory(long categoryId) {
        VodCategory vodCategory = findCategory(categoryId);
        if (vodCategory == null) return;

        java.util.List<Vod> vods = categoryVods.get(categoryId);
        if (ValueUtil.isListEmpty(vods)) return;

        runInBackground(() -> refreshCategory(vods, vodCategory));
    }

    public void clearHistory() {
        runInBackground(this::clearHistoryAndRefresh);
    }

    public void stopDownloads() {
        vodDownloader.stop();
    }

    /**
     * Each call replaces the category's previous entry and posts one CategoryVods event with the
     * same list.
     */
    protected void storeCategoryVods(VodCategory category, java.util.List<Vod> items) {
        categoryVods.put(category.id, items);
        eventBus.post(new CategoryVods(category.vodType, category, items));
    }

    /**
     * Both tasks receive the same Account instance. Each sets only its own ready flag and calls
     * repository.update with that shared object.
     */
    protected void downloadAllVods() {
        loading.postValue(Boolean.TRUE);
        Account account = repository.getConnectedAccount();
        CompletableFuture<Void> movieFuture = CompletableFuture.runAsync(() -> downloadMovies(account),
                executors.getNormalExecutor());
        CompletableFuture<Void> seriesFuture = CompletableFuture.runAsync(() -> downloadSeries(account),
                executors.getNormalExecutor());

        CompletableFuture.allOf(movieFuture, seriesFuture)
                .thenRun(this::onDownloadComplete);
    }

    /**
     * Runs the task on the disk-IO executor, passing the main-thread executor to FutureUtil's
     * action call.
     */
    protected void runInBackground(Runnable runner) {
        FutureUtil.create(runner, executors.getDiskIOExecutor()).action(executors.getMainThreadExecutor());
    }

    /**
     * Skips a type whose ready flag is already set. After an ApiError the flag stays false, so the
     * download is tried again on the next load. Only a successful download sets the flag and
     * persists the account.
     */
    protected void downloadVodType(Account account, VodType vodType) {
        switch (vodType) {
            case Movie:
                if (account.isMovieReady) return;
                break;
            case Series:
                if (account.isSeriesReady) return;
                break;
            default:
                return;
        }
        try {
            repository.downloadVodList(vodType);
        } catch (ApiError e) {
            logger.d(e);
            return;
        }
        switch (vodType) {
            case Movie:
                account.isMovieReady = true;
                break;
            case Series:
                account.isSeriesReady = true;
                break;
            default:
                return;
        }
        repository.update(account);
    }

    /**
     * Downloads only when updatePolicy says the category's lastUpdate is stale. lastUpdate and the
     * saved category change only after a successful download, so a failed download is retried on
     * the next fetch.
     */
    protected void syncCategory(VodCategory category) {

        if (updatePolicy.needsLoginUpdate(category.lastUpdate)) {
            try {
                IRepository repo = repository;
                repo.downloadVodByCategory(category.vodType, category, ((IVodRepository) repo)::saveVodList);
                category.lastUpdate = appContext.now();
                repository.forceSaveVodCategory(Collections.singletonList(category));
            } catch (ApiError e) {
                logger.d(e);
            }
        }
    }

    /**
     * Movies are searched first, so an id present in both lists resolves to the movie category.
     */
    protected VodCategory findCategory(long categoryId) {
        VodCategory category = findCategoryIn(movieCategories, categoryId);
        if (category != null) return category;

        return findCategoryIn(seriesCategories, categoryId);
    }

    protected VodCategory findCategoryIn(LiveData<List<VodCategory>> live, long categoryId) {
        List<VodCategory> items = live.getValue();
        if (ValueUtil.isListEmpty(items)) return null;

        return ValueUtil.find(items, (idx, v) -> v.id == categoryId);
    }

    public LiveData<java.util.List<Vod>> getFavoriteVods() {
        return favoriteVods;
    }

    public LiveData<java.util.List<Vod>> getHistoryVods() {
        return historyVods;
    }

    public LiveData<java.util.List<TvChannel>> getRecommendedChannels() {
        return recommendedChannels;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<java.util.List<VodCategory>> getMovieCategories() {
        return movieCategories;
    }

    public LiveData<Boolean> getConnectionState() {
        return connectionState;
    }

    public LiveData<List<VodCategory>> getSeriesCategories() {
        return seriesCategories;
    }

    public LiveData<String> getAccountName() {
        return accountName;
    }

    /**
     * MutableLiveData.setValue must run on the main thread, hence the switches between executors.
     * An exception in any stage skips the later stages, and onLoadFinished receives it as the
     * throwable.
     */
    public void load() {
        CompletableFuture.supplyAsync(this::loadAccountData,
                        executors.getDiskIOExecutor())
                .thenAcceptAsync(movieCategories::setValue,
                        executors.getMainThreadExecutor())
                .thenApplyAsync(this::loadSeriesCategories,
                        executors.getDiskIOExecutor())
                .thenAcceptAsync(seriesCategories::setValue,
                        executors.getMainThreadExecutor())
                .whenCompleteAsync(this::onLoadFinished, executors.getDiskIOExecutor());
    }

    /**
     * AUTO resolves by the total number of categories. For example, 12 movie plus 8 series
     * categories make 20, which selects FOCUS, while 19 selects ALL. A missing or empty list
     * counts as 0. Any other mode returns without creating a downloader.
     */
    protected void chooseDownloader() {

        UpdateMode mode = UpdateMode.fromValue(settings.getInt(SettingKeys.VodDataUpdateMode));
        List<VodCategory> movieCategoryList = movieCategories.getValue();
        int movieCount = ValueUtil.isListEmpty(movieCategoryList) ? 0 : movieCategoryList.size();
        List<VodCategory> seriesCategoryList = seriesCategories.getValue();
        int seriesCount = ValueUtil.isListEmpty(seriesCategoryList) ? 0 : seriesCategoryList.size();

        int totalSize = movieCount + seriesCount;
        logger.e("[settings] VodUpdateMode: " + mode + ", totalSize: " + totalSize);
        switch (mode) {
            case MODE_UPDATE_AUTO: {
                mode = totalSize >= 20 ? UpdateMode.MODE_UPDATE_FOCUS : UpdateMode.MODE_UPDATE_ALL;
            }
            break;
            case MODE_UPDATE_ALL:
            case MODE_UPDATE_FOCUS:
                break;
            default:
                return;
        }
        logger.e("[action] VodUpdateMode: " + mode + ", totalSize: " + totalSize);
        switch (mode) {
            case MODE_UPDATE_ALL:
                vodDownloader = new VodUpdateDispatcher<>();
                vodDownloader.addAll(movieCategoryList, VodType.Movie);
                vodDownloader.addAll(seriesCategoryList, VodType.Series);
                break;
            case MODE_UPDATE_FOCUS:
                vodDownloader = new FocusVodUpdateDispatcher<>();
                vodDownloader.addAll(movieCategoryList, VodType.Movie);
                vodDownloader.addAll(seriesCategoryList, VodType.Series);
                break;
            default:
                return;
        }

        vodDownloader.setCapacity(settings.getInt(SettingKeys.VodDataUpdatePoolSize));

        // Movies and series share the same handlers. Per-type behavior comes only from each
        // category's vodType, which fetchVods and onCategoryError read.
        vodDownloader.applyFilter(this::fetchVods, VodType.Movie);
        vodDownloader.applyFilter(this::fetchVods, VodType.Series);

        vodDownloader.fetch(this::onCategoryLoaded, VodType.Movie);
        vodDownloader.fetch(this::onCategoryLoaded, VodType.Series);

        vodDownloader.setErrorCallback(this::onCategoryError, VodType.Movie);
        vodDownloader.setErrorCallback(this::onCategoryError, VodType.Series);

        vodDownloader.start();

        // Gives the first three categories of each list the same remove call that
        // prioritizeCategory uses for a focused row. With only 2 series categories, only series
        // indices 0 and 1 are touched.
        if (mode == UpdateMode.MODE_UPDATE_FOCUS) {
            for (int idx = 0; idx < 3; idx++) {
                if (idx < movieCount) {
                    vodDownloader.remove(movieCategoryList.get(idx), VodType.Movie);
                }
                if (idx < seriesCount) {
                    vodDownloader.remove(seriesCategoryList.get(idx), VodType.Series);
                }
            }
        }
        // Set last, after the dispatcher has started, so prioritizeCategory cannot act before the
        // dispatcher exists.
        updateMode = mode;
    }

    /**
     * Stops the dispatcher if one was created, then shuts down the ViewModel's own executors.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (vodDownloader != null) stopDownloads();
        FutureUtil.cancel(loadFuture);
        executors.shutdownNow();
    }
}
