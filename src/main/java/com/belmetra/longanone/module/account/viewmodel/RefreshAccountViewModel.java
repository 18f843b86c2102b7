/*
 * Re-runs the login of the already connected account on the disk I/O executor, reporting progress
 * through progressLiveData. refresh posts a RefreshAccount event before the work starts. On
 * success every screen is closed and the main screen opened; on failure every screen is closed, a
 * refresh-error toast is shown and the account manager is opened. Unlike
 * ConnectingAccountViewModel, it neither disconnects other accounts nor saves the account before
 * login.
 */
package com.belmetra.longanone.module.account.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Reloads the data of the connected account in the background and
 * publishes the login progress.
 */
public class RefreshAccountViewModel extends ViewModel
{
    @SuppressLint("StaticFieldLeak")
    protected final Context context;
    protected final IAppExecutors appExecutors;
    protected final IRepository repository;
    protected final NavigationRouter navigator;
    protected final BroadcastCallbacks accountHelper;
    protected final EventBus eventBus;

    /**
     * Starts at 0; the login handler updates it while refreshAccount runs.
     */
    protected final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>(0);

    public RefreshAccountViewModel(Context context,
                            IAppExecutors appExecutors,
                            IRepository repository,
                            NavigationRouter navigator,
                            BroadcastCallbacks accountHelper,
                            EventBus eventBus)
    {
        this.context = context;
        this.appExecutors = appExecutors;
        this.repository = repository;
        this.navigator = navigator;
        this.accountHelper = accountHelper;
        this.eventBus = eventBus;
    }

    public LiveData<Integer> getProgress()
    {
        return progressLiveData;
    }

    /**
     * Runs off the main thread; the account is not saved after its flags are cleared, and a null
     * connected account makes the flag call throw before any login starts.
     */
    private Boolean refreshAccount() throws Exception
    {
        accountHelper.release();

        Account account = repository.getConnectedAccount();

        account.setAllDataReadyToFalse();

        repository.createLoginHandler(account, progressLiveData).login();

        accountHelper.onAccountConnected(account);

        return true;
    }

    private void onRefreshSuccess(Boolean success)
    {
        navigator.closeAllActivities();
        navigator.openMainScreen();
    }

    private void onRefreshError(Throwable error)
    {
        // Screens are closed first, then the account manager is opened so an account can be chosen
        // again.
        navigator.closeAllActivities();

        navigator.showToastResource(R.string.msg_refresh_error);
        navigator.openAccountManager();
    }

    public void refresh()
    {
        appExecutors.reset();

        // Posted on the calling thread before the background task is scheduled.
        eventBus.post(EventMessage.create(EventType.RefreshAccount));

        FutureUtil.create(() -> refreshAccount(), appExecutors.getDiskIOExecutor())
                .onSuccess(success -> onRefreshSuccess(success))
                .onError(error -> onRefreshError(error))
                .action(appExecutors.getMainThreadExecutor());
    }
}
