/*
 * Starts one background read of the connected account when constructed and exposes the result as
 * read-only LiveData. Observers see no value until that task finishes.
 */
package com.belmetra.longanone.module.core.sidebar.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

/**
 * The sidebar's title: the nickname of the connected account, read on the disk IO executor.
 */
public class SidebarViewModel extends ViewModel {
    private final IAppExecutors executors;
    private final IRepository repository;
    private final NavigationRouter navigator;
    private final MutableLiveData<String> title = new MutableLiveData<>();

    public SidebarViewModel(IAppExecutors executors, IRepository repository, NavigationRouter navigator) {
        this.executors = executors;
        this.repository = repository;
        this.navigator = navigator;
        // The load starts from the constructor, so the title is unset until the disk IO task runs,
        // and it is read only once.
        executors.getDiskIOExecutor().execute(this::loadTitle);
    }

    private void loadTitle() {
        Account account = repository.getConnectedAccount();
        // postValue is used because this runs off the main thread, where setValue is not allowed;
        // no connected account yields a null title.
        title.postValue(account == null ? null : account.nickname);
    }

    /**
     * Returned as LiveData, so callers can observe the title but not set it.
     */
    public LiveData<String> getTitle() {
        return title;
    }
}
