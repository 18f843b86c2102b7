/*
 * Passes a ChannelSearchLoader's channel list, loading flag and editable query text to the search
 * screen and forwards paging to it. loadMore asks for the next page, and resetAndRefresh resets
 * and loads again.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.longanone.channelloader.ChannelSearchLoader;

public class IptvSearchViewModel extends ViewModel {
    protected final ChannelSearchLoader repository;

    public IptvSearchViewModel(ChannelSearchLoader repository) {
        this.repository = repository;
    }

    public LiveData<ListData<TvChannel>> getChannels() {
        return repository.getChannels();
    }

    public LiveData<Boolean> isLoading() {
        return repository.isLoading();
    }

    public MutableLiveData<String> getQuery() {
        return repository.getSearchText();
    }

    public void loadMore() {
        repository.loadNext();
    }

    public void resetAndRefresh() {
        // Reset runs first so the following loadNext starts from a cleared loader.
        repository.reset();
        repository.loadNext();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Releases the loader when the ViewModel is discarded.
        repository.release();
    }
}
