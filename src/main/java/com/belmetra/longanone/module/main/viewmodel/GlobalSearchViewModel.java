/*
 * Drives voice search over a VOD grid. observeSearch initializes the recognizer with the
 * application context and routes its callbacks: recognized phrases go to handleResult, listening
 * changes go to loadingState, and volume levels go to progress. handleResult puts the first phrase
 * into keyword and calls search. search reloads gridSource only for a keyword of at least three
 * characters that differs from the last query sent. onCleared releases the recognizer.
 */
package com.belmetra.longanone.module.main.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.voice.VoiceRecognizer;
import com.belmetra.longanone.vodlists.VodMixListModel;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;

public class GlobalSearchViewModel extends VodGridViewModel {
    /**
     * Kept for the ViewModel's lifetime, but observeSearch passes only its application context on
     * to the recognizer.
     */
    @SuppressLint("StaticFieldLeak")
    protected final Context context;
    protected final VoiceRecognizer searchController;
    protected final NavigationRouter navigator;
    protected final MutableLiveData<String> keyword;
    /**
     * Last query sent to gridSource. Any query that passes hasValidKeyword has at least three
     * characters, so it can never equal the empty string, and a reset to "" forces the next search
     * to run.
     */
    protected String lastKeyword = "";
    protected MutableLiveData<Boolean> loadingState = new MutableLiveData<>(Boolean.FALSE);
    protected MutableLiveData<Float> progress = new MutableLiveData<>();

    public GlobalSearchViewModel(Context context,
                                 IAppExecutors executors,
                                 IRepository repository,
                                 NavigationRouter navigator,
                                 VoiceRecognizer searchController,
                                 VodMixListModel gridSource
    ) {
        super(executors, repository, gridSource);
        keyword = new MutableLiveData<>();
        this.context = context;
        this.searchController = searchController;
        this.navigator = navigator;
    }

    /**
     * lastKeyword is cleared first, so saying the same word twice still reloads the grid. An empty
     * result sets keyword to null and starts no search.
     */
    private void handleResult(List<String> result) {
        lastKeyword = "";
        if (result.isEmpty()) {
            keyword.setValue(null);
        } else {
            keyword.setValue(result.get(0));
            search();
        }
    }

    public void stopSearch() {
        if (!ValueUtil.isFalse(getRunningState())) {
            if (isSearching()) {
                searchController.stop();
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        searchController.release();
    }

    /**
     * For example, "ab" fails and "abc" passes; a null keyword also fails.
     */
    public boolean hasValidKeyword() {
        String v = keyword.getValue();
        return v != null && v.length() >= 3;
    }

    public LiveData<Boolean> getRunningState() {
        return searchController.getListeningState();
    }

    public LiveData<Float> getProgress() {
        return progress;
    }

    public MutableLiveData<String> getKeyword() {
        return keyword;
    }

    public void observeSearch() {
        searchController.initialize(context.getApplicationContext());
        searchController.setResultsCallback(this::handleResult);
        searchController.setListeningCallback(loadingState::setValue);
        searchController.setVolumeCallback(progress::setValue);
    }

    public boolean isSearching() {
        return searchController.isListening();
    }

    public void resetResults() {
        gridSource.clear();
    }

    /**
     * Sequence: toast and stop on a short or null keyword, stop silently when it repeats the last
     * query, otherwise clear the grid, set the query and load.
     */
    public void search() {
        if (!hasValidKeyword()) {
            navigator.showToastResource(R.string.search_edit_no_key);
            return;
        }

        String lastKey = keyword.getValue();
        if (lastKeyword.equals(lastKey)) return;

        lastKeyword = lastKey;
        gridSource.clear();
        gridSource.setQuery(lastKey);
        gridSource.load();
    }

    /**
     * Runs only when ValueUtil.isFalse does not hold for the listening state, and never calls
     * start while the recognizer is already listening; stopSearch mirrors this.
     */
    public void startSearch() {
        if (!ValueUtil.isFalse(getRunningState())) {
            if (!isSearching()) {
                searchController.start();
            }
        }
    }

}
