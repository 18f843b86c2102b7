/*
 * Runs a paged VOD search within the set category and vod type, for a keyword typed in or taken
 * from the voice recognizer. onKeywordChanged validates the keyword, resets all state and starts
 * loadResults on the normal executor; searchIfNeeded loads further pages until one comes back
 * empty. Results, loading and empty flags are posted to LiveData for the view. A generation
 * counter, raised by each reset, lets a running load notice it is stale and stop without posting.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.common.util.concurrent.ListenableFuture;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.voice.VoiceRecognizer;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class VodSearchViewModel extends ViewModel {
    @SuppressLint("StaticFieldLeak")
    protected final Context context;
    protected final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    protected final IAppExecutors executors;
    protected final IRepository repository;
    protected final NavigationRouter messenger;
    protected final ISettings settings;
    protected final MutableLiveData<List<Vod>> resultsLiveData = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> emptyState = new MutableLiveData<>(false);
    protected final MutableLiveData<String> keywordLiveData = new MutableLiveData<>();
    protected final VoiceRecognizer searchInput;
    protected ListenableFuture<?> searchFuture;
    protected MutableLiveData<Boolean> sourceState = new MutableLiveData<>(false);
    protected MutableLiveData<Float> progressLiveData = new MutableLiveData<>();
    protected VodCategory category;
    protected VodType vodType = VodType.Movie;
    /**
     * Next page to load; loadResults advances it, and resetSearch sets it back to 0.
     */
    protected int page = 0;
    /**
     * Set when a page comes back empty; it blocks searchIfNeeded until the next reset.
     */
    protected boolean exhausted = false;
    /**
     * Keyword of the last search started; onKeywordChanged ignores an equal keyword.
     */
    protected String lastKeyword = "";
    /**
     * Raised on the main thread by resetSearch and read by the worker, hence volatile; a load
     * whose captured value no longer matches stops.
     */
    private volatile int searchGeneration = 0;

    public VodSearchViewModel(Context appContext, IAppExecutors executors, IRepository repository, NavigationRouter messenger, ISettings settings, VoiceRecognizer searchInput) {
        this.context = appContext;
        this.executors = executors;
        this.repository = repository;
        this.messenger = messenger;
        this.settings = settings;
        this.searchInput = searchInput;
    }

    /**
     * Runs on the normal executor and needs category set. From page 0 it loads pages 0 and 1 in
     * one pass: after page 0, ++page gives 1, which passes 1 >= 1; after page 1 it gives 2 and
     * stops. A later call from page 2 loads just that page. The loading flag is cleared in finally
     * only if no newer search began, so a stale load cannot turn off a newer search's spinner.
     */
    private void loadResults() {
        final int generation = searchGeneration;
        try {
            boolean showAdult = settings.getBoolean(SettingKeys.ShowAdult);
            // the list built here: a page posted before the last one was delivered keeps it
            List<Vod> results = null;
            do {
                List<Vod> vods;
                String keyword = ValueUtil.getValue(keywordLiveData, "");
                long categoryId = category.id;
                if (categoryId == SpecialVodCategoryId.Fav.getId()) {
                    // Favourites and history return nothing for an empty keyword instead of
                    // querying; otherwise they request 14 per page.
                    if (TextUtils.isEmpty(keyword)) {
                        vods = new ArrayList<>();
                    } else {
                        vods = repository.getVodListForFav(vodType, keyword, page, 14);
                    }
                } else if (categoryId == SpecialVodCategoryId.History.getId()) {
                    if (TextUtils.isEmpty(keyword)) {
                        vods = new ArrayList<>();
                    } else {
                        vods = repository.getVodListForHistory(vodType, keyword, page, 14);
                    }
                } else if (categoryId > 0 || categoryId == SpecialVodCategoryId.ALL.getId()) {
                    repository.removeAllNotUsedVod(vodType);
                    String categoryCache = category.id == SpecialVodCategoryId.ALL.getId() ? SpecialVodCategoryId.ALL.getIdentity() : ("" + category.id);
                    vods = repository.getVodList(vodType, categoryCache, ValueUtil.getValue(keywordLiveData, ""), "", "", "", VodSortedType.AddTime, category.isAdult || showAdult, page);
                    repository.saveVodList(vods);
                } else {
                    messenger.showToastResource(R.string.error_failure_to_load_data);
                    return;
                }

                // An empty page ends paging, and only an empty first page counts as no results.
                if (ValueUtil.isListEmpty(vods)) {
                    if (generation != searchGeneration) {
                        return;
                    }
                    exhausted = true;
                    if (page == 0) {
                        postEmpty();
                    }
                    break;
                } else {
                    List<Vod> originList = resultsLiveData.getValue();
                    // A null list means the search was reset (resetSearch sets null,
                    // onKeywordChanged sets an empty list), so nothing is added.
                    if (null == originList || generation != searchGeneration) {
                        return;
                    }
                    results = new ArrayList<>(results != null ? results : originList);
                    results.addAll(vods);
                    resultsLiveData.postValue(results);
                }
            } while (generation == searchGeneration && 1 >= (++page));
        } catch (ApiError e) {
            messenger.showToastResource(R.string.error_failure_to_load_data);
        } finally {
            if (generation == searchGeneration) {
                loadingState.postValue(false);
            }
        }
    }

    /**
     * Clearing lastKeyword lets a spoken keyword equal to the last one search again; only the
     * first suggestion is used.
     */
    private void onSuggestionsReceived(List<String> suggestions) {
        lastKeyword = "";
        if (suggestions.isEmpty()) {
            keywordLiveData.setValue(null);
        } else {
            keywordLiveData.setValue(suggestions.get(0));
            onKeywordChanged();
        }
    }

    protected ListenableFuture<?> startSearch() {
        searchFuture = executors.getNormalExecutor().submit(this::loadResults);
        return searchFuture;
    }

    protected void cancelSearch() {
        FutureUtil.cancel((Future<?>) searchFuture);
    }

    /**
     * Needs at least 3 characters: "abc" passes, while "ab" or null does not.
     */
    public boolean hasValidKeyword() {
        String value = keywordLiveData.getValue();
        return null != value && value.length() >= 3;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public LiveData<Boolean> getRecognizingState() {
        return searchInput.getListeningState();
    }

    public LiveData<List<Vod>> getResults() {
        return resultsLiveData;
    }

    public LiveData<Float> getProgress() {
        return progressLiveData;
    }

    public MutableLiveData<String> getKeywordLiveData() {
        return keywordLiveData;
    }

    public int getSuggestionLimit() {
        return 9;
    }

    /**
     * Must run before voice input: recognizer results go to onSuggestionsReceived, listening
     * changes to sourceState and volume to progressLiveData.
     */
    public void bindSource() {
        searchInput.initialize(context.getApplicationContext());
        searchInput.setResultsCallback(this::onSuggestionsReceived);
        searchInput.setListeningCallback(sourceState::setValue);
        searchInput.setVolumeCallback(progressLiveData::setValue);
    }

    public boolean isSourceActive() {
        return searchInput.isListening();
    }

    /**
     * Cancels any running load and releases the recognizer together with the view model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        cancelSearch();
        searchInput.release();
    }

    protected void beginSearch() {
        loadingState.setValue(true);
        emptyState.setValue(false);
        startSearch();
    }

    /**
     * Entry point for loading the next page; it is ignored while a load runs or after an empty
     * page.
     */
    public void searchIfNeeded() {
        if (ValueUtil.isTrue(loadingState)) {
            return;
        }
        if (exhausted) {
            return;
        }
        beginSearch();
    }

    /**
     * Posted because loadResults calls it from the worker thread.
     */
    protected void postEmpty() {
        resultsLiveData.postValue(null);
        emptyState.postValue(true);
    }

    /**
     * Raising the generation first makes any load already running stop at its next check. Page 0
     * and exhausted false let searchIfNeeded start over.
     */
    protected void resetSearch() {
        searchGeneration++;
        cancelSearch();
        loadingState.setValue(false);
        emptyState.setValue(false);
        resultsLiveData.setValue(null);
        page = 0;
        exhausted = false;
    }

    /**
     * A keyword under 3 characters only shows a toast, and one equal to the last does nothing. The
     * empty list set before beginSearch matters, because loadResults only appends to a non-null
     * list.
     */
    public void onKeywordChanged() {
        if (!hasValidKeyword()) {
            messenger.showToastResource(R.string.search_edit_no_key);
            return;
        }

        String newKeyword = keywordLiveData.getValue();
        if (lastKeyword.equals(newKeyword)) {
            return;
        }

        lastKeyword = newKeyword;
        resetSearch();
        // 判断关键字是否为空，为空时等于清空
        if (ValueUtil.isEmpty(keywordLiveData)) {
            emptyState.postValue(true);
            return;
        }
        cancelSearch();
        loadingState.setValue(false);
        resultsLiveData.setValue(new ArrayList<>());
        beginSearch();
    }

    public void setCategory(VodCategory vodCategory) {
        category = vodCategory;
    }

    public void setVodType(VodType type) {
        vodType = type;
    }

    public void startVoice() {
        if (ValueUtil.isFalse(getRecognizingState())) {
            return;
        }

        if (isSourceActive()) {
            return;
        }
        searchInput.start();
    }

    public void stopVoice() {
        if (ValueUtil.isFalse(getRecognizingState())) {
            return;
        }

        if (!isSourceActive()) {
            return;
        }
        searchInput.stop();
    }
}
